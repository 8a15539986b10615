package app.game3;
import app.game.*;

/** Stands for app.game.Ticker under this package's name (Worker's waits). */
final class Checker {
    static boolean isReady() {
        return Ticker.awaitReply();
    }

    static void verify() {
        Ticker.sync();
    }
}
