/*
 * Exposes Task's static halt, pause and halted query, and its moveTo, under other names.
 */
package app.game5;

import app.game.*;

/** Stands for app.game.Task under this package's name. */
abstract class Sleeper extends Task {
    static boolean isSleeping() {
        return Task.isHalted();
    }

    /**
     * setSleeping and setIdle make the same call, Task.halt with the given flag.
     */
    static void setSleeping(boolean revive) {
        Task.halt(revive);
    }

    static void setIdle(boolean revive) {
        Task.halt(revive);
    }

    static void sleep(long ms) {
        Task.pause(ms);
    }

    final void walkRoute(int map, int zone, int x, int y) {
        moveTo(map, zone, x, y);
    }

    /**
     * Identical to walkRoute.
     */
    final void walkTo(int map, int zone, int x, int y) {
        moveTo(map, zone, x, y);
    }
}
