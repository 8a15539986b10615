package app.game2;

import app.game.*;

/** Stands for app.game.Strings (its get) under this package's name. */
final class StringDecoder {
    static String decode(String s) {
        return Strings.get(s);
    }
}
