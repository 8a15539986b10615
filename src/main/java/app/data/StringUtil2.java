package app.data;
import app.game.*;

/** Stands for app.game.StringUtil under this package's name. */
final class StringUtil2 {
   static String[] split(String s, String sep, int start) {
      return StringUtil.split(s, sep, start);
   }
}
