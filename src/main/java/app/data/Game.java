package app.data;
import app.game.*;

/** Stands for app.game.Console under this package's name (its sendCommand). */
final class Game {
   static void tap(int a, int b, int c) {
      Console.sendCommand(a, b, c);
   }
}
