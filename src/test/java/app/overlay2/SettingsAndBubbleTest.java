/*
 * Checks this package's SettingsScreen with Emulator's shared check and steps a two-line
 * TextBubble. After 999 updates and advance(8000, null), the second bubble must still be
 * registered after one update.
 */
package app.overlay2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.Emulator;
import app.game.Game;
import app.game.Registry;

/** This package's settings form and speech bubble. */
public class SettingsAndBubbleTest {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.checkSettingsForm(() -> new SettingsScreen().show());
    }

    @Test
    public void eachLineOfABubbleShowsItsFullTime() throws Exception {
        Emulator.start();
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
        // The second bubble is then advanced and updated once more, and the test removes only the
        // first from Registry.all.
        second.advance(8000, null);
        second.update();
        Registry.all.removeElement(first);
    }
}
