/*
 * Pairs a text with a byte kind, both set by the constructor and publicly writable.
 */
package app.bot;
import app.game.*;

public final class Label
{
  public String text;
  public byte kind;
  
  static
  {
    Static.regClass(21);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  public Label(String paramString, byte paramByte)
  {
    this.text = paramString;
    this.kind = paramByte;
  }
  
  public static void clears() {}
}
