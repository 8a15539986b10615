package app.data;
import app.game.*;

/** Stands for app.game.Engine (getInstance) and app.game.Platform (isEnabled) under this package's name. */
final class Session {
   static Engine getInstance() {
      return Engine.instance();
   }

   static boolean isEnabled() {
      return Platform.isSupported();
   }
}
