package app.overlay;

import app.game.*;

/** Stands for app.game.Ticker under this package's name. */
final class Clock {
    static void start() {
        Ticker.begin();
    }

    static boolean isReady() {
        return Ticker.isReady();
    }
}
