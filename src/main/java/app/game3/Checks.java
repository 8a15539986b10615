package app.game3;
import app.game.*;

/** Stands for app.game.Ticker under this package's name (ConnectTask's game action). */
final class Checks {
    static void reset() {
        Ticker.begin();
    }

    static boolean isReady() {
        return Ticker.isReady();
    }
}
