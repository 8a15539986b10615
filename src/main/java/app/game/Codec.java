package app.game;

import javax.microedition.lcdui.Image;

public final class Codec {
    static {
        Static.regClass(206);
    }

    /** The image held in stored bytes, or null when there are none or they hold no image. */
    public static Image decode(byte[] stored) {
        if (stored == null || stored.length == 0) {
            return null;
        }
        try {
            return Image.createImage(stored, 0, stored.length);
        } catch (Exception e) {
            return null;
        }
    }
}
