/*
 * Holds two Point references; the constructor keeps the caller's own objects, so later changes to
 * them show through the pair.
 */
package app.data;
import app.game.*;

public final class Pair {
  public Point first = new Point();
  public Point second;

  public static void clears() {
  }
  static {
    Static.regClass(159);
    cinitclone();
  }

  public static void cinitclone() {
  }
  public Pair(final Point first, final Point second) {
    this.second = new Point();
    this.first = first;
    this.second = second;
  }
}
