/*
 * Checks app.game2's SettingsForm with Emulator's shared settings check and hands
 * ResourceCache.loadSprite to Emulator's check for unsent requests. It also steps a two-line
 * SpeechBubble chain: 999 ticks and advance(8000, null) on the first bubble, then one tick on the
 * next.
 */
package app.game2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.Emulator;
import app.game.Game;
import app.game.Registry;

/** app.game2's settings form, its speech bubbles and its sprite cache. */
public class Game2Test {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.checkSettingsForm(() -> new SettingsForm().show());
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
            // The bubble that followed the first must still be registered after its own first
            // tick.
            assertTrue(Registry.all.contains(SpeechBubble.current));
        } finally {
            // Registry.all and SpeechBubble.current are static. The finally clears them even when
            // the assertion fails, so no bubble leaks into later tests.
            Registry.all.removeElement(first);
            Registry.all.removeElement(SpeechBubble.current);
            SpeechBubble.current = null;
        }
    }

    @Test
    public void aSpriteRequestThatCouldNotBeSentIsAskedAgain() throws Exception {
        Emulator.checkUnsentRequestAskedAgain(id -> ResourceCache.loadSprite(id));
    }
}
