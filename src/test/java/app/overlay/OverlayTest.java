/*
 * Checks app.overlay's SettingsScreen with Emulator's shared settings check. It also checks that,
 * after 999 ticks and advance(8000, null) on the first SpeechBubble, the next one stays in
 * Registry.all through its first tick.
 */
package app.overlay;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.Emulator;
import app.game.Game;
import app.game.Registry;

/** app.overlay's settings form and its speech bubbles. */
public class OverlayTest {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.checkSettingsForm(() -> new SettingsScreen().show());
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
            // The finally clears the shared Registry.all and the static current even when the
            // assertion fails.
            Registry.all.removeElement(first);
            Registry.all.removeElement(SpeechBubble.current);
            SpeechBubble.current = null;
        }
    }
}
