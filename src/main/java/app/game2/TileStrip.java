/*
 * Cuts an image into equal horizontal bands of tileHeight pixels and draws one band on request.
 * The constructor works out each band's top y, and draw passes that band's region to
 * Graphics2.draw while ignoring rows out of range.
 */
package app.game2;

import app.game.*;

import javax.microedition.lcdui.Image;

final public class TileStrip
{
    private Image image;
    private int tileWidth;
    private int tileHeight;
    private int imageHeight;
    private int rowCount;
    private int[] rowOffsets;
    private static int[] constants;

    public TileStrip(final Image image, final int tileWidth, final int tileHeight)
    {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.imageHeight = image.getHeight();
        // Integer division drops the remainder: a height of 100 with tileHeight 32 gives 3 rows at
        // y 0, 32 and 64, and the last 4 pixels are never drawn. A tileHeight of 0 throws
        // ArithmeticException.
        this.rowCount = this.imageHeight / tileHeight;
        this.rowOffsets = new int[this.rowCount];
        int i = constants[0];
        while (isLess(i, this.rowCount)) {
            this.rowOffsets[i] = i * tileHeight;
            ++i;
            "".length();
            if (4 < " ".length()) {
                throw null;
            }
        }
    }

    public final void draw(final int row, final int x, final int y, final int transform, final int anchor, final Graphics2 graphics2)
    {
        if (isNotNegative(row) && isLess(row, this.rowCount)) {
            // Source x is always 0 and the width is tileWidth, so only the left tileWidth pixels
            // of a band are drawn.
            graphics2.draw(this.image, constants[0], this.rowOffsets[row], this.tileWidth, this.tileHeight, transform, x, y, anchor);
        }
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static boolean isNotNegative(final int n) {
        return n >= 0;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0;
    }

    public static void cinitclone() {
        initConstants();
    }

    static {
        Static.regClass(94);
        cinitclone();
    }

    public static void clears() {
    }
}
