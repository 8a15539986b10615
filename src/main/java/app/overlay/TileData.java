/*
 * Holds two public short arrays and a public byte array, all null until a caller assigns them.
 */
package app.overlay;

import app.game.*;

public final class TileData
{
  public short[] xs;
  public short[] ys;
  public byte[] bytes;
  
  static
  {
    Static.regClass(33);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  public static void clears() {}
}
