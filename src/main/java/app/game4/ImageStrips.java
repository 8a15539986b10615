/*
 * Slices one image into horizontal strips, each rowHeight pixels tall and frameWidth wide from the
 * left edge, and draws a chosen strip through Graphics2.
 */
package app.game4;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageStrips {
  private Image image;
  private int rowCount;
  private int[] rowOffsets;
  private int imageHeight;
  private int rowHeight;
  private static int[] constants;
  private int frameWidth;

  static {
    Static.regClass(94);
    cinitclone();
  }

  public static void cinitclone() {
    initConstants();
  }

  public ImageStrips(Image image, int frameWidth, int rowHeight) {
    this.image = image;
    this.frameWidth = frameWidth;
    this.rowHeight = rowHeight;
    imageHeight = image.getHeight();
    // Integer division drops a partial bottom strip: a height of 50 with a rowHeight of 16 gives 3
    // rows at offsets 0, 16 and 32.
    rowCount = imageHeight / rowHeight;
    rowOffsets = new int[rowCount];

    for(int row = constants[0]; isLess(row, rowCount); ++row) {
      rowOffsets[row] = row * rowHeight;
    }

  }

  private static boolean isNonNegative(int _int) {
    return _int >= 0;
  }

  private static void initConstants() {
    constants = new int[1];
    constants[0] = 0 & 0;
  }

  public final void draw(int row, int x, int y, int transform, int anchor, Graphics2 graphics) {
    // Rows outside 0 to rowCount-1 draw nothing.
    if (isNonNegative(row) && isLess(row, rowCount)) {
      graphics.draw(this.image, constants[0], this.rowOffsets[row], this.frameWidth, this.rowHeight, transform, x, y, anchor);
    }

  }

  private static boolean isLess(int _int1, int _int2) {
    return _int1 < _int2;
  }

  public static void clears() {
  }
}
