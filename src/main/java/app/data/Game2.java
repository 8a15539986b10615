/*
 * Forwards to app.game.Game's static members: player and session make the same getInstance call,
 * localPlayer returns state(), and now and countOf both return countItem for the item id.
 */
package app.data;
import app.game.*;
import app.game.Game;

/** Stands for app.game.Game under this package's name (its static members). */
final class Game2 {
   static Game player() {
      return Game.getInstance();
   }

   static Game session() {
      return Game.getInstance();
   }

   static Game localPlayer() {
      return Game.state();
   }

   static void walkTo(int x, int y) {
      Game.walkTo(x, y);
   }

   static int now(short itemId) {
      return Game.countItem(itemId);
   }

   static int countOf(short itemId) {
      return Game.countItem(itemId);
   }

   static Action findById(short itemId) {
      return Game.findItem(itemId);
   }
}
