package app.game;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/** The game screen's state: its size, the keys held (5 fire, 12 left soft key, 13 right soft key) and the pointer. */
public final class Display2 {
    public static boolean[] flags;
    /** a tap waits to be used */
    public static boolean dirty;
    /** the pointer is down */
    public static boolean pressed;
    public static int pointerX;
    public static int pointerY;
    /** a small screen: the soft-key bar is 26 high instead of 24 */
    public static boolean compact;
    public static BoardScreen current;
    public static Object tileSet;
    public static Menu overlay;
    /** the screen's width and height */
    public static int screenWidth;
    public static int screenHeight;
    /** frames drawn so far */
    public static int tick;

    static {
        Static.regClass(235);
        cinitclone();
    }

    public static void cinitclone() {
        flags = new boolean[16];
        overlay = new Menu();
    }

    public static void clears() {
    }

    /** The pointer is inside the rectangle. */
    public static boolean inBounds(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Lets go of every key. */
    public static void resetKeys() {
        for (int i = 0; i < flags.length; ++i) {
            flags[i] = false;
        }
    }

    /** Forgets the pointer. */
    public static void resetPointer() {
        pressed = false;
        dirty = false;
    }

    /** The image of the jar resource, or null. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the text in an alert over the screen the running command goes back to: the alert waits in the event
     * queue twice, so that a setCurrent made after this call, in the same command, comes first.
     */
    public static void showMessage(final String text) {
        final Display display = Display.getDisplay(GameMidlet.goas);
        display.callSerially(new Runnable() {
            private boolean queued;

            public void run() {
                if (!queued) {
                    queued = true;
                    display.callSerially(this);
                } else {
                    display.setCurrent(new Alert(null, text, null, AlertType.INFO), display.getCurrent());
                }
            }
        });
    }
}
