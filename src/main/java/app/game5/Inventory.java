package app.game5;

import app.game.*;

/** Stands for app.game.Ticker under this package's name. */
final class Inventory {
    static void reset() {
        Ticker.begin();
    }

    static boolean isReady() {
        return Ticker.isReady();
    }

    static boolean isFull() {
        return Ticker.awaitReply();
    }

    static void clear() {
        Ticker.sync();
    }
}
