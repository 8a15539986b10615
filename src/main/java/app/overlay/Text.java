package app.overlay;

import app.game.*;

/** Stands for app.game.Strings (its get) under this package's name. */
final class Text {
    static String decode(String s) {
        return Strings.get(s);
    }
}
