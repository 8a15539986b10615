package app.data;
import app.game.*;

/** Stands for app.game.Ticker under this package's name. */
final class Checks {
   static void reset() {
      Ticker.begin();
   }

   static boolean verify() {
      return Ticker.isReady();
   }
}
