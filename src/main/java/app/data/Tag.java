/*
 * Pairs a string name with a byte code, both public fields set by the constructor.
 */
package app.data;
import app.game.*;

public final class Tag {
  public byte code;
  public String name;

  public static void clears() {
  }
  static {
    Static.regClass(21);
    cinitclone();
  }

  public static void cinitclone() {
  }
  public Tag(final String name, final byte code) {
    this.name = name;
    this.code = code;
  }
}
