package app.scheduler;
import app.game.*;

/**
 * Plain rectangle-like record whose constructors set rank, x and y from one shared constant;
 * width, height and flags keep Java's default zero.
 */
public final class Point {
	public int x;
	public int y;
	public int rank;
	public int width;
	public int height;
	public int flags;
	private static int[] constants;

	static {
		// The table must be built before any constructor, since every constructor reads it.
		Static.regClass(127);
		cinitclone();
	}

	public Point() {
		this.rank = constants[0];
		this.x = constants[0];
		this.y = constants[0];
	}

	public static void cinitclone() {
		initConstants();
	}

	public Point(int x,
			int y) {
		this.rank = constants[0];
		this.x = x;
		this.y = y;
	}

	private static void initConstants() {
		constants = new int[1];
		constants[0] = (0x6a ^ 0x47 ^ (0x84 ^ 0x9f))
				& (0x55 ^ 0x38 ^ (0x9c ^ 0xc7) ^ -" ".length());
	}

	public static void clears() {
	}
}
