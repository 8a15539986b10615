package app.data;
import app.game.*;

/** Stands for app.game.Strings under this package's name (its text(String)). */
final class Text {
   static String get(String s) {
      return Strings.text(s);
   }
}
