/*
 * Holds a coordinate pair plus weight, score, count and rank fields; both constructors set weight
 * from the constant table, and the no-argument one also sets x and y from it.
 */
package app.overlay;

import app.game.*;

public final class Point {
	public int x;
	public int y;
	public int weight;
	public int score;
	public int count;
	public int rank;
	private static int[] constants;
  public Point() {
      weight = constants[0];
      x = constants[0];
      y = constants[0];
  }

  public Point(int i, int j) {
      weight = constants[0];
      x = i;
      y = j;
  }

  private static void initConstants() {
      constants = new int[1];
      constants[0] = (0x6a ^ 0x47 ^ (0x84 ^ 0x9f)) & (0x55 ^ 0x38 ^ (0x9c ^ 0xc7) ^ -" ".length());
  }

  public static void clears() {
  }

  public static void cinitclone() {
    	initConstants();
  }
  
  static {
	  Static.regClass(127);
      initConstants();
  }
  
  
}
