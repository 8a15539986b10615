/*
 * Data holder for a title, summary and code, registered at class load.
 */
package app.scheduler;
import app.game.*;

public final class Info {
	public String title;
	public String summary;
	public int code;

	static {
		Static.regClass(167);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
	}
}
