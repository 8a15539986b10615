package app.data;
import app.game.*;
import app.game.Game;

/** Stands for app.game.Command under this package's name. */
class Trigger extends Command {
   Trigger(int id) {
      super(id);
   }

   void sendRequest(Game target, byte a, byte b) {
      super.execute(target, a, b);
   }
}
