/*
 * Sets the abstract contract for an on-screen component: subclasses paint onto an LCDUI Graphics,
 * react to key and pointer input, move by an offset or jump to a position, reset themselves and
 * switch to an integer state.
 */
package app.game5;

import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class Painter
{
    protected abstract void paint(final Graphics graphics);
    
    protected abstract void onKey(final int key);
    
    protected abstract void onPointer(final int x, final int y);
    
    protected abstract void moveBy(final int dx, final int dy);
    
    protected abstract void setPosition(final int x, final int y);
    
    protected abstract void reset();
    
    protected abstract void setState(final int state);
    
    public static void clears() {
    }
    
    public static void cinitclone() {
    }
    
    static {
        Static.regClass(10);
        cinitclone();
    }
}
