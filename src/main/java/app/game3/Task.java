package app.game3;
import app.game.*;

/** Stands for app.game.Task under this package's name. */
abstract class Task extends app.game.Task {
    static void sleep(final long ms) {
        pause(ms);
    }

    final void walkTo(final int map, final int zone, final int x, final int y) {
        moveTo(map, zone, x, y);
    }
}
