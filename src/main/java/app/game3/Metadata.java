/*
 * Groups a count with two strings, label and text, and adds no behaviour of its own.
 */
package app.game3;
import app.game.*;

public final class Metadata {
    public int count;
    public String label;
    public String text;
    public static void cinitclone() {}
    public static void clears() {}
    static {
        Static.regClass(167);
        cinitclone();
    }
}
