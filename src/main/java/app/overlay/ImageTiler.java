/*
 * Splits an image into equal tiles stacked top to bottom along its left edge, and draws one tile,
 * chosen by row index, through Graphics2.draw. The constructor precomputes each row's y offset so
 * drawing only has to look it up.
 */
package app.overlay;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageTiler
{
  private Image image;
  private int tileWidth;
  private int tileHeight;
  private int imageHeight;
  private int rowCount;
  private int[] offsets;
  private static int[] consts;
  
  public ImageTiler(Image image, int tileWidth, int tileHeight)
  {
    this.image = image;
    this.tileWidth = tileWidth;
    this.tileHeight = tileHeight;
    imageHeight = image.getHeight();
    // Integer division drops any partial strip at the bottom: a height of 100 with tileHeight 32
    // gives 3 rows, at offsets 0, 32 and 64.
    rowCount = (imageHeight / tileHeight);
    offsets = new int[rowCount];
    int i = consts[0];
    while (i < rowCount)
    {
      offsets[i] = (i * tileHeight);i++;
    }
  }
  
  public final void drawTile(int index, int x, int y, int transform, int anchor, Graphics2 graphics)
  {
    // Indexes outside 0 to rowCount-1 draw nothing.
    if ((index >= 0) && (index < rowCount)) {
      graphics.draw(image, consts[0], offsets[index], tileWidth, tileHeight, transform, x, y, anchor);
    }
  }
  
  static
  {
    Static.regClass(94);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    initConstants();
  }
  
  private static void initConstants()
  {
    consts = new int[1];
    consts[0] = 0;
  }
  
  public static void clears() {}
}
