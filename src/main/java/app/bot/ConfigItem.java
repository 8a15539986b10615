/*
 * Holds an index, caption and text as plain public fields, and registers the class when it loads.
 */
package app.bot;
import app.game.*;

public final class ConfigItem {
	public int index;
	public String caption;
	public String text;

	static {
		Static.regClass(167);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
