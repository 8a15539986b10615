/*
 * Abstract base declaring the paint, pointer, key and hide callbacks that every concrete widget
 * must implement; it keeps no state of its own.
 */
package app.game2;

import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
    public static void cinitclone() {}

    protected abstract void paint(final Graphics g);

    protected abstract void pointerPressed(final int x, final int y);

    protected abstract void pointerReleased(final int x, final int y);

    protected abstract void pointerDragged(final int x, final int y);

    protected abstract void keyPressed(final int keyCode);

    protected abstract void keyReleased(final int keyCode);

    protected abstract void hideNotify();

    static {
        Static.regClass(10);
        cinitclone();
    }

    public static void clears() {
    }
}
