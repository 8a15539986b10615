/*
 * Splits an image into horizontal rows of equal height and draws one row at a time through
 * Graphics2. The constructor computes the row count as image height divided by row height, using
 * integer division, so leftover pixels at the bottom are never drawn. It caches each row's top
 * edge as row index times row height. Example: a 100-pixel-high image with rowHeight 32 gives 3
 * rows, and row 2 starts at 64. A rowHeight of 0 makes the division throw ArithmeticException.
 */
package app.game5;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class SpriteSheet
{
    private Image image;
    private int rowCount;
    private int rowHeight;
    private int frameWidth;
    private int[] rowOffsets;
    private int imageHeight;
    private static int[] intConstants;
    
    public static void clears() {
    }
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
    
    private static boolean isLess(final int value, final int limit) {
        return value < limit;
    }
    
    public static void cinitclone() {
        initConstants();
    }
    
    public SpriteSheet(final Image image, final int frameWidth, final int rowHeight) {
        super();
        this.image = image;
        this.frameWidth = frameWidth;
        this.rowHeight = rowHeight;
        this.imageHeight = image.getHeight();
        this.rowCount = this.imageHeight / rowHeight;
        this.rowOffsets = new int[this.rowCount];
        for (int i = SpriteSheet.intConstants[0]; isLess(i, this.rowCount); i += " ".length()) {
            this.rowOffsets[i] = i * rowHeight;
            "".length();
            if (" ".length() >= "   ".length()) {
                throw null;
            }
        }
    }
    
    private static void initConstants() {
        SpriteSheet.intConstants = new int[1];
        SpriteSheet.intConstants[0] = (44 + 71 - 52 + 83 ^ 17 + 97 - 10 + 30) & (54 + 40 - -28 + 14 ^ 97 + 21 - 116 + 154 ^ -" ".length());
    }
    
    /**
     * Draws one frameWidth by rowHeight region of the given row, using the given transform,
     * position and alignment. A row index below zero or at or beyond rowCount draws nothing and
     * raises no error.
     */
    public final void draw(final int row, final int x, final int y, final int transform, final int align, final Graphics2 graphics2) {
        if (isNonNegative(row) && isLess(row, this.rowCount)) {
            graphics2.draw(this.image, SpriteSheet.intConstants[0], this.rowOffsets[row], this.frameWidth, this.rowHeight, transform, x, y, align);
        }
    }
    
    static {
        Static.regClass(94);
        cinitclone();
    }
}
