package app.game3;
import app.game.*;

/** Stands for app.game.Strings under this package's name. */
final class Strings {
    static String get(final String s) {
        return app.game.Strings.get(s);
    }

    static String lookup(final String s) {
        return app.game.Strings.get(s);
    }
}
