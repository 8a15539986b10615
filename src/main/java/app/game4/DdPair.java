/*
 * Pairs two ObjectList references; the constructor stores both given lists, and loading the class
 * registers it with Static.
 */
package app.game4;

import app.game.*;

public final class DdPair {
  public ObjectList second;
  public ObjectList first = new ObjectList();

  static {
    Static.regClass(159);
    cinitclone();
  }

  public static void cinitclone() {
  }

  public DdPair(ObjectList first, ObjectList second) {
    this.second = new ObjectList();
    this.first = first;
    this.second = second;
  }

  public static void clears() {
  }
}
