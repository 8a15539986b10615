package app.overlay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.game.Config;
import app.game.Emulator;
import app.game.Game;
import app.game.Prefs;
import app.game.Registry;

/** This package's settings form and speech bubble. */
public class SettingsAndBubbleTest {
    private int[] values;
    private String name;

    /** Loading this package's SettingsScreen sets app.game's settings: they are put back after each test. */
    @Before
    public void start() throws Exception {
        Emulator.start();
        values = new int[] {Prefs.width, Prefs.height, Config.level, Config.min, Config.max, Config.limit};
        name = Config.name;
    }

    @After
    public void putBack() {
        Prefs.width = values[0];
        Prefs.height = values[1];
        Config.level = values[2];
        Config.min = values[3];
        Config.max = values[4];
        Config.limit = values[5];
        Config.name = name;
    }

    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumber() throws Exception {
        new SettingsScreen().show();
        Emulator.waitFor(() -> Emulator.current() instanceof Form);
        Form form = (Form) Emulator.current();
        try {
            ((TextField) form.get(6)).setString("abc");
            fail("the columns field takes letters");
        } catch (IllegalArgumentException expected) {
            // it is a number field
        }
        int width = Prefs.width;
        ((TextField) form.get(0)).setString(String.valueOf(width + 1));
        ((TextField) form.get(11)).setString("");
        Emulator.fire(form, Command.OK);
        assertSame(form, Emulator.current());
        assertEquals(width, Prefs.width);
        Emulator.fire(form, Command.EXIT);
    }

    @Test
    public void eachLineOfABubbleShowsItsFullTime() {
        Game speaker = new Game();
        TextBubble.show("one\ntwo", speaker);
        TextBubble first = TextBubble.current;
        for (int i = 0; i < 999; ++i) {
            first.update();
        }
        first.advance(8000, null);
        TextBubble second = TextBubble.current;
        second.update();
        assertTrue(Registry.all.contains(second));
        second.advance(8000, null);
        second.update();
        Registry.all.removeElement(first);
    }
}
