/*
 * Cuts an image into stacked rows of fixed height and draws one row at a time through Graphics2.
 * The constructor precomputes each row's top offset; drawRow passes the region at x 0 and that
 * offset, frameWidth wide and rowHeight tall.
 */
package app.bot;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class TileSheet
{
  private Image sheet;
  private int frameWidth;
  private int rowHeight;
  private int rowCount;
  private int sheetHeight;
  private int[] rowOffsets;
  private static int[] constants;
  
  static
  {
    Static.regClass(94);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    initConstants();
  }
  
  public TileSheet(Image paramImage, int paramInt1, int paramInt2)
  {
    this.sheet = paramImage;
    this.frameWidth = paramInt1;
    this.rowHeight = paramInt2;
    this.sheetHeight = paramImage.getHeight();
    // Integer division drops a partial last row: a 100-pixel sheet with row height 32 gives 3 rows
    // at offsets 0, 32 and 64.
    this.rowCount = (this.sheetHeight / paramInt2);
    this.rowOffsets = new int[this.rowCount];
    int i = constants[0];
    for (;;)
    {
      if (isLess(i, this.rowCount)) {
        this.rowOffsets[i] = (i * paramInt2);
      } else {
        return;
      }
      i++;"".length();
      if (" ".length() >= "   ".length()) {
        break;
      }
    }
    throw null;
  }
  
  private static boolean isNonNegative(int n)
  {
    return n >= 0;
  }
  
  private static void initConstants()
  {
    constants = new int[1];
    
    constants[0] = 0;
  }
  
  private static boolean isLess(int n1, int n2)
  {
    return (n1 < n2);
  }
  
  public final void drawRow(int row, int x, int y, int transform, int anchor, Graphics2 graphics)
  {
    // Rows outside 0 to rowCount-1 are ignored without drawing, rather than indexing past
    // rowOffsets.
    if ((isNonNegative(row)) && (isLess(row, this.rowCount))) {
      graphics.draw(this.sheet, constants[0], this.rowOffsets[row], this.frameWidth, this.rowHeight, 
      
        transform, x, y, anchor);
    }
  }
  
  public static void clears() {}
}
