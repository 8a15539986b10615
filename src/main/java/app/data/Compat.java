package app.data;
import app.game.*;

/** Stands for app.game.Strings under this package's name. */
final class Compat {
   static String get(String s) {
      return Strings.get(s);
   }
}
