/*
 * Plain holder of a byte array and two short arrays, with no behaviour besides static
 * registration.
 */
package app.overlay2;

import app.game.*;

public final class TileData {
  public byte[] bytes;
  public short[] xValues;
  public short[] yValues;

  static {
    Static.regClass(33);
    cinitclone();
  }

  public static void cinitclone() {}

  public static void clears() {}
}
