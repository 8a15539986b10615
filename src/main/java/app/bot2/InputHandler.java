/*
 * Abstract base whose subclasses paint into a Graphics context and react to key presses and
 * releases by key code, pointer presses, releases and drags at x, y coordinates, and being hidden.
 */
package app.bot2;
import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class InputHandler {
    static {
        Static.regClass(10);
        cinitclone();
    } 

 
    public static void cinitclone() {
    }
 
    protected abstract void paint(Graphics g);
 
    protected abstract void onKeyPressed(int keyCode);
 
    protected abstract void onKeyReleased(int keyCode);
 
    protected abstract void onPointerPressed(int x, int y);
 
    protected abstract void onPointerReleased(int x, int y);
 
    protected abstract void onPointerDragged(int x, int y);
 
    protected abstract void onHide();
 
    public static void clears() {
    }
}
