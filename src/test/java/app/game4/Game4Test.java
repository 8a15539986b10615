/*
 * Checks app.game4's SettingsScreen with Emulator's shared settings check and hands
 * ImageCache.getSprite to its check for unsent requests. It also steps a two-line Caption: 999
 * ticks and advance(8000, null) on the first caption, then one tick on Caption.current.
 */
package app.game4;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.Emulator;
import app.game.Game;
import app.game.Registry;

/** app.game4's settings form, its captions and its sprite cache. */
public class Game4Test {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.checkSettingsForm(() -> new SettingsScreen().show());
    }

    @Test
    public void theNextLineOfATwoLineTextShowsItsFullTime() throws Exception {
        Emulator.start();
        Caption.open("one\ntwo", new Game());
        Caption first = Caption.current;
        try {
            for (int i = 0; i < 999; ++i) {
                first.onTick();
            }
            first.advance(8000, null);
            Caption.current.onTick();
            // The caption after the first must still be registered once it has ticked.
            assertTrue(Registry.all.contains(Caption.current));
        } finally {
            // Both captions and the static current are cleared even when the assertion fails, so
            // later tests start without them.
            Registry.all.removeElement(first);
            Registry.all.removeElement(Caption.current);
            Caption.current = null;
        }
    }

    @Test
    public void aSpriteRequestThatCouldNotBeSentIsAskedAgain() throws Exception {
        Emulator.checkUnsentRequestAskedAgain(id -> ImageCache.getSprite(id));
    }
}
