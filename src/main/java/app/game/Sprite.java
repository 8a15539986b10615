package app.game;

import javax.microedition.lcdui.Image;

/** A sprite of ImageCache; its image arrives with the server's answer. */
public final class Sprite {
    public Image image;

    static {
        Static.regClass(205);
    }
}
