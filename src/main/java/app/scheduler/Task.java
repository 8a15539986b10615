/*
 * Gives app.game.Task's pause, halt, halted query and moveTo other names for this package's tasks.
 */
package app.scheduler;
import app.game.*;

/** Stands for app.game.Task under this package's name. */
abstract class Task extends app.game.Task {
	static void sleep(long ms) {
		pause(ms);
	}

	/**
	 * Makes the same call as sleep.
	 */
	static void delay(long ms) {
		pause(ms);
	}

	/**
	 * isDone returns isHalted(), and setDone calls halt with the given flag.
	 */
	static boolean isDone() {
		return isHalted();
	}

	static void setDone(boolean revive) {
		halt(revive);
	}

	final void travelTo(int map, int zone, int x, int y) {
		moveTo(map, zone, x, y);
	}
}
