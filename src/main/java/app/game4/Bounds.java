/*
 * Holds a position x, y and a box of top, left, width and height, with no logic of its own.
 */
package app.game4;

import app.game.*;

public final class Bounds {
    public int x = 0;
    public int y = 0;
    public int top;
    public int left;
    public int width = 0;
    public int height;

    static {
        Static.regClass(127);
        cinitclone();
    }

    public Bounds() {
    }

    /**
     * Sets only x and y; the other fields keep their defaults of zero.
     */
    public Bounds(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
