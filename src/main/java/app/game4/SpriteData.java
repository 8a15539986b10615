/*
 * Holds two public short arrays and one byte array, left null until callers assign them.
 */
package app.game4;

import app.game.*;

public final class SpriteData {
  public short[] tiles;
  public short[] palette;
  public byte[] pixels;

  static {
    Static.regClass(33);
    cinitclone();
  }

  public static void cinitclone() {
  }

  public static void clears() {
  }
}
