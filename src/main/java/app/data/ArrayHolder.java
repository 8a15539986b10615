/*
 * Holds one byte array and two short arrays as public fields, with no logic.
 */
package app.data;
import app.game.*;

public final class ArrayHolder {
  public byte[] bytes;
  public short[] shorts;
  public short[] moreShorts;

  public static void clears() {
  }
  static {
    Static.regClass(33);
    cinitclone();
  }

  public static void cinitclone() {
  }
}
