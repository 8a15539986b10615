/*
 * Plain holder for a title, a description and a count. Loading the class passes 167 to
 * Static.regClass.
 */
package app.bot2;
import app.game.*;

public final class TextInfo {
    public String title;

    public String description;

    public int count;

    static {
        Static.regClass(167);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
