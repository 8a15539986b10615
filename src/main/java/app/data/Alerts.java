package app.data;
import app.game.*;

import javax.microedition.lcdui.Image;

/** Stands for app.game.Display2 under this package's name (its showMessage and loadImage). */
final class Alerts {
   static void show(String text) {
      Display2.showMessage(text);
   }

   static Image openResource(String path) {
      return Display2.loadImage(path);
   }
}
