/*
 * Abstract base for a view: subclasses supply painting onto a Graphics, key press and release
 * handling, pointer press, release and drag handling, and a reset. Loading the class calls
 * Static.regClass(10).
 */
package app.overlay;

import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class BaseView
{
  protected abstract void paint(Graphics ps);
  
  protected abstract void keyPressed(int k);
  
  protected abstract void keyReleased(int k);
  
  protected abstract void pointerPressed(int x, int y);
  
  protected abstract void pointerReleased(int x, int y);
  
  protected abstract void pointerDragged(int x, int y);
  
  protected abstract void reset();
  
  static
  {
    Static.regClass(10);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  public static void clears() {}
}
