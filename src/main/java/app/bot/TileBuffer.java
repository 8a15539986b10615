/*
 * Plain holder of three public arrays, none allocated here, so each starts null.
 */
package app.bot;
import app.game.*;

public final class TileBuffer
{
  public short[] frameIndices;
  public short[] frameValues;
  public byte[] frameData;
  
  static
  {
    Static.regClass(33);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  public static void clears() {}
}
