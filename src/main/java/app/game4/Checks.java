package app.game4;

import app.game.*;

/** Stands for app.game.Ticker under this package's name. */
final class Checks {
    static void interact() {
        Ticker.begin();
    }

    static boolean isDone() {
        return Ticker.isReady();
    }
}
