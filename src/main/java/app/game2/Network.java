package app.game2;

import app.game.*;

/** Stands for app.game.Ticker under this package's name. */
final class Network {
    static void sendRequest() {
        Ticker.begin();
    }

    static boolean isDone() {
        return Ticker.isReady();
    }
}
