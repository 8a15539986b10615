package app.bot2;
import app.game.*;

/** Stands for app.game.Task under this package's name. */
abstract class Task extends app.game.Task {
    final void goTo(int map, int zone, int x, int y) {
        moveTo(map, zone, x, y);
    }
}
