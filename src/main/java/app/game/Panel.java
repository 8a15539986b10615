/*
 * Abstract base declaring level, position, relative move, size, reset, painting onto a Graphics
 * and focus operations for subclasses to implement. It holds no state and has no behaviour of its
 * own.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public abstract class Panel {
    protected abstract void setLevel(final int p0);

    protected abstract void setPosition(final int p0, final int p1);

    protected abstract void moveBy(final int p0, final int p1);

    protected abstract void resize(final int p0, final int p1);

    protected abstract void reset();

    protected abstract void paint(final Graphics p0);

    protected abstract void setFocus(final int p0);

    public static void cinitclone() {
    }

    public static void clears() {
    }

    static {
        Static.regClass(10);
        cinitclone();
    }
}
