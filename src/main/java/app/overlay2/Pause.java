package app.overlay2;

import app.game.*;

/** Stands for app.game.Task under this package's name. */
abstract class Pause extends Task {

    static void setPaused(boolean revive) {
        Task.halt(revive);
    }

    static void sleep(long ms) {
        Task.pause(ms);
    }

    final void travelTo(int map, int zone, int x, int y) {
        this.moveTo(map, zone, x, y);
    }
}
