/*
 * Holds two ItemList references; the constructor replaces the lists made by the field initializers
 * with the ones passed in.
 */
package app.bot;
import app.game.*;

public final class ItemListPair
{
  public ItemList start = new ItemList();
  public ItemList end = new ItemList();
  
  static
  {
    Static.regClass(159);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  public ItemListPair(ItemList paramStart, ItemList paramEnd)
  {
    this.start = paramStart;
    this.end = paramEnd;
  }
  
  public static void clears() {}
}
