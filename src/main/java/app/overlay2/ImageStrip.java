/*
 * Draws one horizontal band of an image. The constructor splits the image height into bands of
 * rowHeight and stores each band's top y. drawRow passes Graphics2.draw the frameWidth-wide region
 * at x 0 of the requested band.
 */
package app.overlay2;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageStrip {
  private Image image;
  private int frameWidth;
  private int rowHeight;
  private int imageHeight;
  private int rowCount;
  private int[] rowOffsets;
  private static int[] constants;

  static {
    Static.regClass(94);
    cinitclone();
  }

  private static boolean isNonNegative(int i) {
    return i >= 0;
  }

  public static void cinitclone() {
    initConstants();
  }

  private static void initConstants() {
    constants = new int[1];
    constants[0] = 0;
  }

  public ImageStrip(final Image image, final int frameWidth, final int rowHeight) {
    this.image = image;
    this.frameWidth = frameWidth;
    this.rowHeight = rowHeight;
    this.imageHeight = image.getHeight();
    // Integer division drops a partial bottom band: a height of 50 with rowHeight 16 gives 3 rows
    // at 0, 16 and 32.
    this.rowCount = this.imageHeight / rowHeight;
    this.rowOffsets = new int[this.rowCount];
    for (int i = constants[0]; isLess(i, this.rowCount); ++i) {
      this.rowOffsets[i] = i * rowHeight;
    }
  }

  private static boolean isLess(int i, int i1) {
    return i < i1;
  }

  public final void drawRow(final int row, final int x, final int y, final int transform, final int anchor, final Graphics2 graphics) {
    // Rows outside 0..rowCount-1 draw nothing.
    if (isNonNegative(row) && isLess(row, this.rowCount)) {
      graphics.draw(this.image, constants[0], this.rowOffsets[row], this.frameWidth, this.rowHeight, transform, x, y, anchor);
    }
  }

  public static void clears() {}
}
