/*
 * Treats an image as a vertical strip of equal cells and draws one cell per frame index. The
 * constructor precomputes each row's top offset, and drawFrame hands the image, column 0, that
 * offset and the cell size to the renderer. Frame indexes outside the strip draw nothing.
 */
package app.data;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
  private Image image;
  private int cellWidth;
  private int cellHeight;
  private int rowCount;
  private int imageHeight;
  private int[] rowOffsets;
  private static int[] constants;

  public SpriteSheet(final Image image, final int cellWidth, final int cellHeight) {
    this.image = image;
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
    this.imageHeight = image.getHeight();
    // Integer division drops a partial last row: with height 100 and cellHeight 32 there are 3
    // rows at offsets 0, 32 and 64. A cellHeight of zero throws ArithmeticException.
    this.rowCount = this.imageHeight / cellHeight;
    this.rowOffsets = new int[this.rowCount];

    for (int row = constants[0]; row < this.rowCount; ++row) {
      this.rowOffsets[row] = row * cellHeight;
    }
  }

  public final void drawFrame(final int frame, final int x, final int y, final int transform, final int anchor, final Graphics2 renderer) {
    if (frame >= 0 && frame < this.rowCount) {
      renderer.draw(this.image, constants[0], this.rowOffsets[frame], this.cellWidth, this.cellHeight, transform, x, y, anchor);
    }
  }

  public static void clears() {
  }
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
}
