/*
 * Draws whole images. The id form looks the image up in ImageCache and skips the draw while the
 * entry or its image is absent; both forms then draw the full image region through Graphics2.draw.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class Shapes {
    static {
        Static.regClass(226);
    }

    /** Draws the image of that id (ImageCache), when it is there. */
    public static void draw(Graphics2 g, int imageId, int x, int y, int transform, int anchor) {
        CacheEntry entry = ImageCache.lookupEntry((short) imageId);
        if (entry != null && entry.image != null) {
            draw(g, entry.image, x, y, transform, anchor);
        }
    }

    public static void draw(Graphics2 g, Image img, int x, int y, int transform, int anchor) {
        g.draw(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
    }
}
