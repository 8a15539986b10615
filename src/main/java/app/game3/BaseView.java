/*
 * Abstract base a view extends, supplying painting to a Graphics, key press and release, pointer
 * press, release and drag, and a reset.
 */
package app.game3;
import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class BaseView
{
    public static void cinitclone() {
    }
    
    protected abstract void paint(final Graphics p0);
    
    protected abstract void keyPressed(final int p0);
    
    protected abstract void pointerPressed(final int p0, final int p1);
    
    protected abstract void pointerReleased(final int p0, final int p1);
    
    protected abstract void pointerDragged(final int p0, final int p1);
    
    protected abstract void reset();
    
    static {
        // Class loading passes 10 to Static.regClass, then runs the empty cinitclone.
        Static.regClass(10);
        cinitclone();
    }
    
    protected abstract void keyReleased(final int p0);
    
    public static void clears() {
    }
}
