/*
 * Holds two ObjectList references; the constructor ends by storing the caller's own lists in first
 * and second, so they are shared rather than copied.
 */
package app.overlay2;

import app.game.*;

public final class ListPair {
  public ObjectList first;
  public ObjectList second;

  static {
    Static.regClass(159);
    cinitclone();
  }

  public static void cinitclone() {}

  public ListPair(final ObjectList first, final ObjectList second) {
    this.first = new ObjectList();
    this.second = new ObjectList();
    this.first = first;
    this.second = second;
  }

  public static void clears() {}
}
