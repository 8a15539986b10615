/*
 * Treats an image as equal-height tiles stacked vertically and draws one tile by row index through
 * Graphics2. The constructor computes each row's y offset once, and drawTile uses those offsets.
 */
package app.bot2;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class TileStrip {
    private Image image;
    private int tileWidth;
    private int tileHeight;
    private int imageHeight;
    private int tileCount;
    private int[] rowOffsets;
    private static int[] constants;

    static {
        Static.regClass(94);
        cinitclone();
    } 

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0;
    }


    public static void cinitclone() {
        initConstants();
    }
 
    /**
     * tileCount is imageHeight / height, rounded down. A 100-pixel-high image with height 32 gives
     * 3 tiles at offsets 0, 32 and 64, and the last 4 pixel rows are never drawn. A height of 0
     * throws ArithmeticException.
     */
    public TileStrip(Image image, int tileWidth, int height) {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = height;
        this.imageHeight = image.getHeight();
        this.tileCount = this.imageHeight / height;
        this.rowOffsets = new int[this.tileCount];
        final int n = constants[0];  /*0*/
        int index = n; 
        while (isLess(index, this.tileCount)) {
            this.rowOffsets[index] = index * height;
            ++index;
        }
    }

    private static boolean isNotNegative(int number){
        return number >= 0;
    }

    private static boolean isLess(int number1, int number2){
        return number1 < number2;
    }
     

        
    /**
     * Rows outside 0 to tileCount - 1 draw nothing. The source region always starts at x 0 and
     * spans tileWidth by tileHeight.
     */
    public final void drawTile(int row, int x, int y, int transform, int anchor, Graphics2 graphics) {
        if (isNotNegative(row) && isLess(row, this.tileCount)) { 
            graphics.draw(this.image, constants[0], this.rowOffsets[row], this.tileWidth, this.tileHeight, transform, x, y, anchor);
        }
    }
 
    public static void clears() {
    }
}
