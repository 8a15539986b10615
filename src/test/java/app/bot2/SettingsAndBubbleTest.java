/*
 * Checks this package's settings form through Emulator's shared form check. It also checks that a
 * two-line speech bubble keeps its second line registered after the first line is advanced.
 */
package app.bot2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.Emulator;
import app.game.Game;
import app.game.Registry;

/** This package's settings form and speech bubble. */
public class SettingsAndBubbleTest {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        // showSettings opens the form inside the callback handed to the check.
        Emulator.checkSettingsForm(() -> new SettingsScreen().showSettings());
    }

    @Test
    public void eachLineOfABubbleShowsItsFullTime() throws Exception {
        Emulator.start();
        Game speaker = new Game();
        SpeechBubble.open("one\ntwo", speaker);
        SpeechBubble first = SpeechBubble.current;
        // Runs 999 ticks on the first line before it is advanced.
        for (int i = 0; i < 999; ++i) {
            first.onTick();
        }
        // After advance, current is read as the bubble for line two.
        first.advance(8000, null);
        SpeechBubble second = SpeechBubble.current;
        second.onTick();
        // One tick into line two, it must still be registered and not cut short.
        assertTrue(Registry.all.contains(second));
        second.advance(8000, null);
        second.onTick();
        // Takes the first bubble out of the shared registry so later tests do not see it.
        Registry.all.removeElement(first);
    }
}
