/*
 * Mutable integer point that keeps current and previous coordinates plus count and flags. The
 * no-argument constructor takes its zero from the constants table.
 */
package app.data;
import app.game.*;

public final class Point2 {

    private static int[] constants;

    static {
        Static.regClass(127);
        cinitclone();
    }

    public static void cinitclone() {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[1];
        constants[0] = 0;
    }

    public Point2(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point2() {
        this.x = constants[0];
        this.y = constants[0];
    }

    public int x;
    public int prevX;
    public int y;
    /**
     * Reads constants, so it depends on the static block having run initConstants before any
     * instance is built.
     */
    public int prevY = Point2.constants[0];
    public int count;
    public int flags;

    public static void clears() {}
}
