/*
 * Holds a title, description and count; loading the class registers it with Static.
 */
package app.game5;

import app.game.*;

public final class Info {

	public String title;
	public String description;
	public int count;

	public static void cinitclone() {
	}

	static {
		Static.regClass(167);
		cinitclone();
	}

	public static void clears() {
	}
}
