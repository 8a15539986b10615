package app.data;
import app.game.*;

/** Stands for app.game.Chat under this package's name (its refresh, and the public text line it sends). */
final class Config {
   static void update() {
      Chat.refresh();
   }

   static void announce(String text) {
      Client.instance().say(text);
   }
}
