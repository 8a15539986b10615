/*
 * Abstract base declaring the drawing, sizing, positioning, moving, scaling, reset and state hooks
 * that subclasses must implement; the class itself keeps no state.
 */
package app.game4;

import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class Renderer {
  public static void cinitclone() {
  }

  protected abstract void drawFrame(Graphics graphics);

  protected abstract void setSize(int size);

  protected abstract void setPosition(int x, int y);

  protected abstract void moveTo(int x, int y);

  protected abstract void setScale(int scaleX, int scaleY);

  protected abstract void reset();

  protected abstract void setState(int state);



  static {
    Static.regClass(10);
    cinitclone();
  }

  public static void clears() {
  }
}
