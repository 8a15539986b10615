/*
 * Splits an image into horizontal strips of equal height and draws one strip at a time through
 * Graphics2.draw. The constructor computes each strip's top offset once. drawRow looks up a
 * strip's offset and does nothing for a row outside the range.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class TiledImage {
    private int[] rowOffsets;
    private int frameWidth;
    private Image image;
    private int rowHeight;
    private static int[] constants;
    private int imageHeight;
    private int rowCount;

    public static void clears() {
    }

    public static void cinitclone() {
        initConstants();
    }

    public TiledImage(final Image image, final int frameWidth, final int rowHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.rowHeight = rowHeight;
        this.imageHeight = image.getHeight();
        // Integer division drops a partial strip: a height of 50 with a rowHeight of 16 gives 3
        // rows at offsets 0, 16 and 32, and the last 2 pixels are never drawn. A rowHeight of 0
        // throws ArithmeticException.
        this.rowCount = this.imageHeight / rowHeight;
        this.rowOffsets = new int[this.rowCount];
        for (int constant = constants[0]; isLess(constant, this.rowCount); ++constant) {
            this.rowOffsets[constant] = constant * rowHeight;
        }
    }

    public final void drawRow(final int row, final int x, final int y, final int transform, final int anchor, final Graphics2 graphics) {
        if (isNonNegative(row) && isLess(row, this.rowCount)) {
            // Passes 0, the row's offset, frameWidth and rowHeight, then transform, x, y and
            // anchor, so every strip starts at the image's left edge.
            graphics.draw(this.image, constants[0], this.rowOffsets[row], this.frameWidth, this.rowHeight, transform, x, y, anchor);
        }
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0;
    }

    static {
        Static.regClass(94);
        cinitclone();
    }
}
