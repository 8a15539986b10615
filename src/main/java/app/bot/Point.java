/*
 * Holds a mutable x, y coordinate plus the step, mz, z and minvz ints. C is filled in the static
 * block before any instance exists, so mz starts at 0.
 */
package app.bot;
import app.game.*;

public final class Point {
	public int x;
	public int y;

	private static int[] C;
	public int step;
	public int mz = Point.C[0];
	public int z;
	public int minvz;

	static {
		Static.regClass(127);
		cinitclone();
	}

	public static void cinitclone() {
		initConstants();
	}

	public Point() {
		x = Point.C[0];
		y = Point.C[0];
	}

	public Point(final int x_, final int y_) {
		x = x_;
		y = y_;
	}

	public static void clears() {
	}

	private static void initConstants() {
		C = new int[1];
		C[0] = 0;
	}
}
