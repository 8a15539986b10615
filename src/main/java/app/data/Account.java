/*
 * Plain holder of a title, an author and a count, registered with Static when the class first
 * loads.
 */
package app.data;
import app.game.*;

public final class Account {

    static {
        Static.regClass(167);
        cinitclone();
    }

    public static void cinitclone() {}

    public java.lang.String title;
    public java.lang.String author;
    public int count;

    public static void clears() {}
}
