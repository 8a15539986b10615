/*
 * Holds a mutable position, size and speed. The no-argument constructor and the speed initializer
 * take CONSTANTS[0], which evaluates to 0.
 */
package app.game2;

import app.game.*;

public final class Bounds {
    public int x;
    public int y;
    public int width;
    public int height;

    private static int[] CONSTANTS;

    public int speed = CONSTANTS[0];
    public int maxSpeed;

    public Bounds() {
        this.x = CONSTANTS[0];
        this.y = CONSTANTS[0];
    }

    public Bounds(final int x, final int y) {
        this.x = x;
        this.y = y;
    }

    private static void initConstants() {
        Bounds.CONSTANTS = new int[1];
        Bounds.CONSTANTS[0] = ((0x6a ^ 0x47 ^ (0x84 ^ 0x9f)) & (0x55 ^ 0x38 ^ (0x9c ^ 0xc7) ^ -" ".length()));
    }

    public static void cinitclone()
    {
      initConstants();
    }

    public static void clears()
    {
    }

    /**
     * The instance initializer and the constructor read CONSTANTS, so this block must fill it
     * before any Bounds is created.
     */
    static
    {
      Static.regClass(127);
      cinitclone();
    }
}
