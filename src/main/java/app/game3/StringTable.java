package app.game3;
import app.game.*;

/** Stands for app.game.Strings under this package's name (its text member). */
final class StringTable {
    static String lookup(final String s) {
        return app.game.Strings.text(s);
    }
}
