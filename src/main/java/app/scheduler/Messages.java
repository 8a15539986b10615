package app.scheduler;
import app.game.*;

/** Stands for app.game.Strings (its decode) under this package's name. */
final class Messages {
	static String get(String s) {
		return app.game.Strings.decode(s);
	}
}
