package app.data;
import app.game.*;

/** Stands for app.game.Display2 under this package's name (its static methods). */
final class Ui {
   static void resetKeys() {
      Display2.resetKeys();
   }

   static void resetPointer() {
      Display2.resetPointer();
   }

   static boolean isTapIn(int x, int y, int w, int h) {
      return Display2.inBounds(x, y, w, h);
   }
}
