/*
 * Holds an origin point, depth, count, extent and offset as public fields. The static block fills
 * a one-element defaults array before any instance exists, and both constructors read it to seed
 * offset.
 */
package app.game;

public final class Position
{
  public int originX;
  public int originY;
  public int depth;
  public int count;
  public int extent;
  public int offset;
  private static int[] defaults;

  public Position()
  {
	  // The static block has already set defaults[0] to 0, so this reads 0, and depth, count and
	  // extent keep Java's zero default.
	  offset = defaults[0];

	  originX = defaults[0];

	  originY = defaults[0];
  }

  public Position(int originX, int originY) {
	  offset = defaults[0];

	  this.originX = originX;

	  this.originY = originY;
  }

  static
  {
    Static.regClass(127);

    cinitclone();
  }

  public static void clears() {
  }

  public static void cinitclone() {
    initDefaults();
  }

  private static void initDefaults() {
    defaults = new int[1];

    defaults[0] = 0;
  }
}
