/*
 * Plain holder of an id, name and description; its static code only registers the class with
 * Static.
 */
package app.overlay;

import app.game.*;

public final class Settings {
	public int id;
	public String name;
	public String description;

	static {
	    Static.regClass(167);
	}

	public Settings() {
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}

	static { Settings.cinitclone(); }

}
