package app.scheduler;
import app.game.*;

/** Stands for app.game.Strings under this package's name. */
final class Strings {
	static String get(String s) {
		return app.game.Strings.get(s);
	}

	static String localize(String s) {
		return app.game.Strings.text(s);
	}
}
