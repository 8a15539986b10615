package app.game2;

import app.game.*;

/** Stands for app.game.Strings (its text) under this package's name. */
final class Texts {
    static String get(String s) {
        return Strings.text(s);
    }
}
