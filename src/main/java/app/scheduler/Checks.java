package app.scheduler;
import app.game.*;

/** Stands for app.game.Ticker under this package's name. */
final class Checks {
	static void begin() {
		Ticker.begin();
	}

	static boolean isReady() {
		return Ticker.isReady();
	}

	static boolean awaitReply() {
		return Ticker.awaitReply();
	}

	static void clear() {
		Ticker.sync();
	}
}
