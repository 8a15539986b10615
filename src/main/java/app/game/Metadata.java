/*
 * Plain holder for a title, a value and a version number, registered through Static when the class
 * loads.
 */
package app.game;

public final class Metadata
{
  public String title;
  public String value;
  public int version;

  static
  {
 Static.regClass(167);
    cinitclone();
  }

  public static void clears() {
  }

  public static void cinitclone()
    {
    }

  public Metadata()
  {
  }
}
