/*
 * Pairs a text with a byte of flags, both public and given by the constructor.
 */
package app.overlay2;

import app.game.*;

public final class TaggedString {
  public String text;
  public byte flags;

  static {
    Static.regClass(21);
    cinitclone();
  }

  public static void cinitclone() {}

  public TaggedString(final String text, final byte flags) {
    this.text = text;
    this.flags = flags;
  }

  public static void clears() {}
}
