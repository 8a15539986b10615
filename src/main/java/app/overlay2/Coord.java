/*
 * Holds a rectangle-like layout record: width, height and margin start at zero, while originX,
 * originY and spacing start from a table value unless the two-argument constructor overrides the
 * origin.
 */
package app.overlay2;

import app.game.*;

public final class Coord {
    public int height;
    public int width;
    public int originX = constants[0];
    public int originY = constants[0];
    public int spacing = constants[0];
    public int margin;
    private static int[] constants;

    public Coord() {
    }

    /**
     * The field initialisers run before this body, so spacing keeps its table default and only the
     * origin is replaced.
     */
    public Coord(int originX, int originY) {
        this.originX = originX;
        this.originY = originY;
    }

    // table of small integer constants used above
    private static void initConstants() {
        constants = new int[1];
        Coord.constants[0] = (106 ^ 71 ^ (132 ^ 159)) & (85 ^ 56 ^ (156 ^ 199) ^ - " ".length());
    }

    static {
        Static.regClass(127);
        Coord.cinitclone();
    }

    public static void cinitclone() {
        Coord.initConstants();
    }

    public static void clears() {
    }
}
