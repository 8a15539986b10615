package app.data;
import app.game.*;

import javax.microedition.lcdui.Displayable;

/** Stands for app.game.Screens under this package's name (its mainMenu). */
final class MainMenu {
   static Displayable create() {
      return Screens.mainMenu();
   }
}
