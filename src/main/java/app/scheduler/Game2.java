/*
 * Forwards to Game's static members and keeps no state.
 */
package app.scheduler;
import app.game.*;

/** Stands for app.game.Game under this package's name. */
final class Game2 {
	/**
	 * The three lookups make three different Game calls: current uses self(), getInstance uses
	 * getInstance(), and instance uses state().
	 */
	static Game current() {
		return Game.self();
	}

	static Game getInstance() {
		return Game.getInstance();
	}

	static Game instance() {
		return Game.state();
	}

	static void setPos(int x, int y) {
		Game.walkTo(x, y);
	}

	/**
	 * isValidPos returns whatever Game.approach answers for the point.
	 */
	static boolean isValidPos(int x, int y) {
		return Game.approach(x, y);
	}

	static int countItem(short itemId) {
		return Game.countItem(itemId);
	}

	static Action findItem(short itemId) {
		return Game.findItem(itemId);
	}

	static Action findStack(short itemId, int count) {
		return Game.findStack(itemId, count);
	}
}
