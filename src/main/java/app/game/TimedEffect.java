/*
 * Describes a timed effect drawn as a sprite with a countdown bar over it. An effect runs while
 * fewer than duration milliseconds have passed since startTime. draw paints the bar only in that
 * window, blinks it while active is set, and clears active once the time is up. The size getters
 * let override flags in Settings replace the effect's own depth, width and height.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class TimedEffect {

    public int index;
    public int posX;
    public int posY;
    public int depth;
    public int height;
    public int width;
    public long startTime;
    public int duration;
    public boolean active;
    public ItemRef[] parts;
    public short kind;
    private static int[] constants;
    public CacheEntry sprite;

    /**
     * Returns true while elapsed time is below duration (constants[7] is 1), and false from then
     * on (constants[0] is 0).
     */
    public final boolean isRunning() {
        return isNegative(compareLong(System.currentTimeMillis() - startTime,
                                  duration)) ? isNonZero(constants[7])
                : isNonZero(constants[0]);
    }

    public final int getDepth() {
        return isNonZero(Settings.depthOverridden ? 1 : 0) ? Settings.depthOverride : depth;
    }

    public final int getWidth() {
        return isNonZero(Settings.widthOverridden ? 1 : 0) ? Settings.widthOverride : width;
    }

    private static int compareLong(long i, long j) {
        return i < j ? -1 : i == j ? 0 : 1;
    }

    public final int getHeight() {
        return isNonZero(Settings.heightOverridden ? 1 : 0) ? Settings.heightOverride : height;
    }

    public final void draw(int x,
                           int y,
                           Graphics2 g) {
        Shapes.draw(g,
             sprite.image,
             x,
             y,
             constants[0],
             Graphics.HCENTER | Graphics.VCENTER);
        long diff = System.currentTimeMillis() - startTime;
        if (isNegative(compare(diff, duration))) {
            g.setColor(constants[1]);
            // blink while active
            if (isNonZero(active ? 1 : 0) && isGreater(Display2.tick % constants[2], constants[3])) {
                g.setColor(constants[4]);
            }
            // the bar shrinks as the effect runs out
            int off = (int) ((diff * 18) / duration);
            // Example: duration 1000 and diff 500 give off 9. The 18-pixel box centred on the
            // point then keeps its lower 9 rows, with its top at y and a height of 9.
            g.fillRect(x - constants[5],
                y - constants[5] + off,
                constants[6],
                constants[6] - off);
        } else {
            // active is only ever reset here. Nothing in this class sets it back to true.
            active = isNonZero(constants[0]);
        }
    }

    private static boolean isGreater(int i, int j) {
        return i > j;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    static {
        Static.regClass(18);
        cinitclone();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 0;
        constants[1] = ~0x8c4 & 0x333bf7;
        constants[2] = 6;
        constants[3] = 2;
        constants[4] = ~0x2a9a & 0x446ede;
        constants[5] = 9;
        constants[6] = 18;
        constants[7] = 1;
    }

    private static int compare(long i, long j) {
        return i < j ? -1 : i == j ? 0 : 1;
    }

    public static void clears() {
    }

    public static void cinitclone() {
        initConstants();
    }
}
