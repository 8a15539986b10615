/*
 * Pairs a String label with a byte tag; the constructor sets both, and both stay public.
 */
package app.overlay;

import app.game.*;

public final class LabeledTag
{
  public String label;
  public byte tag;
  
  public LabeledTag(String label, byte tag)
  {
    this.label = label;
    this.tag = tag;
  }
  
  static
  {
    Static.regClass(21);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  public static void clears() {}
}
