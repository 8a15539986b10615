/*
 * Pairs a string with a byte tag; both public fields are set by the constructor.
 */
package app.game4;

import app.game.*;

public final class TaggedByte {
  public String text;
  public byte tag;

  static {
    Static.regClass(21);
    cinitclone();
  }

  public static void cinitclone() {
  }

  public TaggedByte(String text, byte tag) {
    this.text = text;
    this.tag = tag;
  }

  public static void clears() {
  }
}
