/*
 * Pairs two ItemList references. The fresh lists made first are overwritten at once, so the fields
 * hold exactly the passed arguments, null included.
 */
package app.overlay;

import app.game.*;

public final class Segment
{
  public ItemList start;
  public ItemList end;
  
  public Segment(ItemList start, ItemList end)
  {
    this.start = new ItemList();
    this.end = new ItemList();
    this.start = start;
    this.end = end;
  }
  
  static
  {
    Static.regClass(159);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  public static void clears() {}
}
