/*
 * Mutable holder for an x/y pair and three more integer fields. The no-argument constructor starts
 * at (0, 0), and loading the class passes 127 to Static.regClass.
 */
package app.bot2;
import app.game.*;

public final class Point {
    public int x;

    public int y;

    public int extra;

    public int count;

    public int size;

    static {
        Static.regClass(127);
        cinitclone();
    }

    public Point() {
        this.x = " ".length() - " ".length();
        this.y = 0;
    }

    public Point(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    public int initialValue = 0;
}
