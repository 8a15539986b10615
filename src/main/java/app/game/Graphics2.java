/*
 * Wraps an lcdui Graphics so drawing code goes through one object. Most methods pass straight to
 * the wrapped g, drawString sets the font first, and draw maps onto drawRegion. scale starts at 1
 * when the class loads, and cinitclone sets it back to 1.
 */
package app.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The game's drawing surface over an lcdui Graphics. */
public final class Graphics2 {
    /** the screen's pixels per layout unit */
    public static int scale;
    public Graphics g;

    static {
        Static.regClass(224);
        cinitclone();
    }

    public static void cinitclone() {
        scale = 1;
    }

    public static void clears() {
    }

    public Graphics2(Graphics g) {
        this.g = g;
    }

    public final void setColor(int rgb) {
        g.setColor(rgb);
    }

    public final void fillRect(int x, int y, int w, int h) {
        g.fillRect(x, y, w, h);
    }

    public final void fillRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.fillRoundRect(x, y, w, h, arcW, arcH);
    }

    public final void drawRoundRect(int x, int y, int w, int h, int arcW, int arcH) {
        g.drawRoundRect(x, y, w, h, arcW, arcH);
    }

    public final void translate(int x, int y) {
        g.translate(x, y);
    }

    public final int getTranslateX() {
        return g.getTranslateX();
    }

    public final int getTranslateY() {
        return g.getTranslateY();
    }

    public final void setClip(int x, int y, int w, int h) {
        g.setClip(x, y, w, h);
    }

    public final void drawString(String text, Font font, int x, int y, int anchor) {
        // The font is set on each call, so the wrapped Graphics keeps the last font drawn with
        // afterwards.
        g.setFont(font);
        g.drawString(text, x, y, anchor);
    }

    /** Draws the region (srcX, srcY, w, h) of the image, transformed, at x, y. */
    public final void draw(Image img, int srcX, int srcY, int w, int h, int transform, int x, int y, int anchor) {
        // drawRegion requires the source region to lie inside the image; Shapes satisfies this by
        // passing the whole image from origin 0, 0.
        g.drawRegion(img, srcX, srcY, w, h, transform, x, y, anchor);
    }
}
