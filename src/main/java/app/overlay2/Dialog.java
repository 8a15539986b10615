package app.overlay2;

import app.game.*;

/** Stands for app.game.Ticker under this package's name. */
final class Dialog {

    static void open() {
        Ticker.begin();
    }

    static boolean isOpen() {
        return Ticker.isReady();
    }
}
