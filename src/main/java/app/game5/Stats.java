/*
 * Holds a box's left, top, width and height plus weight and padding. padding, and left and top in
 * the no-argument constructor, start at the single table value constants[0], so the static
 * initializer must run first.
 */
package app.game5;

import app.game.*;

public final class Stats {

	private static int[] constants;

	public int left;
	public int top;
	public int width;
	public int height;
	public int weight;
	public int padding = Stats.constants[0];

	public Stats() {
		left = constants[0];
		top = constants[0];
	}

	public Stats(int left, int top) {
		this.left = left;
		this.top = top;
	}

	public static void cinitclone() {
		initTable();
	}

	private static void initTable() {
		constants = new int[1];
		constants[0] = (0x6a ^ 0x47 ^ (0x84 ^ 0x9f))
				& (0x55 ^ 0x38 ^ (0x9c ^ 0xc7) ^ -" ".length());
	}

	static {
		Static.regClass(127);
		cinitclone();
	}

	public static void clears() {
	}
}
