/*
 * Splits an image into equal frames stacked vertically and draws one frame by index through a
 * Graphics2 painter.
 */
package app.game3;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class SpriteStrip
{
    private Image image;
    private int frameCount;
    private int[] rowOffsets;
    private int imageHeight;
    private int cellHeight;
    private static int[] constants;
    private int cellWidth;
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static void initConstants() {
        (SpriteStrip.constants = new int[1])[0] = 0;
    }
    
    /**
     * Out-of-range frames draw nothing; a valid frame passes source x 0, its row offset and the
     * cell size, with transform, position and anchor, to painter.draw.
     */
    public final void draw(final int frame, final int x, final int y, final int transform, final int anchor, final Graphics2 painter) {
        if (isNonNegative(frame) && isLessThan(frame, this.frameCount)) {
            painter.draw(this.image, SpriteStrip.constants[0], this.rowOffsets[frame], this.cellWidth, this.cellHeight, transform, x, y, anchor);
        }
    }
    
    static {
        Static.regClass(94);
        cinitclone();
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    public static void cinitclone() {
        initConstants();
    }
    
    public SpriteStrip(final Image image, final int cellWidth, final int cellHeight) {
        this.image = image;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.imageHeight = image.getHeight();
        // Integer division drops a partial last row: a 100-pixel image with cellHeight 32 gives 3
        // frames at offsets 0, 32 and 64; cellHeight 0 throws ArithmeticException.
        this.frameCount = this.imageHeight / cellHeight;
        this.rowOffsets = new int[this.frameCount];
        for (int i = SpriteStrip.constants[0]; isLessThan(i, this.frameCount); ++i) {
            this.rowOffsets[i] = i * cellHeight;
        }
    }
    
    public static void clears() {
    }
}
