package app.overlay;

import javax.microedition.lcdui.Displayable;

/** Stands for app.game.Screens (its mainMenu) under this package's name. */
final class Screens {
    static Displayable getMain() {
        return app.game.Screens.mainMenu();
    }
}
