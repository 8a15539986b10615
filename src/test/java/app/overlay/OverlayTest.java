package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import app.game.Emulator;
import app.game.Game;
import app.game.Prefs;
import app.game.Registry;

/** app.overlay's settings form and its speech bubbles. */
public class OverlayTest {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.start();
        int[] kept = {Prefs.width, Prefs.height, app.game.Config.level, app.game.Config.min, app.game.Config.max,
            app.game.Config.limit};
        String name = app.game.Config.name;
        try {
            new SettingsScreen().show();
            Emulator.waitFor(() -> Emulator.current() instanceof Form);
            Form form = (Form) Emulator.current();
            int width = Prefs.width;
            ((TextField) form.get(0)).setString(String.valueOf(width + 1));
            ((TextField) form.get(11)).setString("");
            Emulator.fire(form, Command.OK);
            assertSame(form, Emulator.current());
            assertEquals(width, Prefs.width);
            for (int i = 6; i <= 7; ++i) {
                try {
                    ((TextField) form.get(i)).setString("a");
                    fail("field " + i + " took a letter");
                } catch (IllegalArgumentException e) {
                    // a number field takes digits only
                }
            }
            Emulator.fire(form, Command.EXIT);
        } finally {
            Prefs.width = kept[0];
            Prefs.height = kept[1];
            app.game.Config.level = kept[2];
            app.game.Config.min = kept[3];
            app.game.Config.max = kept[4];
            app.game.Config.limit = kept[5];
            app.game.Config.name = name;
        }
    }

    @Test
    public void theNextLineOfATwoLineTextShowsItsFullTime() throws Exception {
        Emulator.start();
        SpeechBubble.startChain("one\ntwo", new Game());
        SpeechBubble first = SpeechBubble.current;
        try {
            for (int i = 0; i < 999; ++i) {
                first.onTick();
            }
            first.advance(8000, null);
            SpeechBubble.current.onTick();
            assertTrue(Registry.all.contains(SpeechBubble.current));
        } finally {
            Registry.all.removeElement(first);
            Registry.all.removeElement(SpeechBubble.current);
            SpeechBubble.current = null;
        }
    }
}
