package app.game5;

import app.game.*;

/** Stands for app.game.Strings (its get) under this package's name. */
final class Text {
    static String get(String s) {
        return Strings.get(s);
    }

    static String translate(String s) {
        return Strings.get(s);
    }
}
