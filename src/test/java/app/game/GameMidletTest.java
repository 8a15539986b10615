/*
 * Checks that starting the MIDlet leaves the main menu on display and that the menu lists thirteen
 * entries.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class GameMidletTest {
    @Test
    public void startShowsTheMainMenu() throws Exception {
        Emulator.start();
        assertSame(Screens.mainMenu(), Emulator.current());
        assertEquals(13, ((List) Emulator.current()).size());
    }
}
