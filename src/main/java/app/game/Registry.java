package app.game;

import java.util.Vector;

/** A world effect; the canvas ticks and draws the registered ones each frame. */
public abstract class Registry {
    /** every effect that lives */
    public static Vector all;
    /** the effects of this frame */
    public static Vector visible;

    static {
        Static.regClass(227);
        cinitclone();
    }

    public static void cinitclone() {
        all = new Vector();
        visible = new Vector();
    }

    public static void clears() {
    }

    public abstract void onTick();

    public abstract void draw(Graphics2 graphics);

    /** One frame: ticks every effect, then draws those that live on. */
    public static void frame(Graphics2 graphics) {
        visible.removeAllElements();
        for (int i = 0; i < all.size(); ++i) {
            visible.addElement(all.elementAt(i));
        }
        for (int i = visible.size() - 1; i >= 0; --i) {
            ((Registry) visible.elementAt(i)).onTick();
        }
        for (int i = 0; i < visible.size(); ++i) {
            ((Registry) visible.elementAt(i)).draw(graphics);
        }
    }
}
