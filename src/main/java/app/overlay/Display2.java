package app.overlay;

import javax.microedition.lcdui.Image;

/** Stands for app.game.Display2 (its showMessage and loadImage) under this package's name. */
final class Display2 {
    static void showText(String text) {
        app.game.Display2.showMessage(text);
    }

    static Image loadImage(String path) {
        return app.game.Display2.loadImage(path);
    }
}
