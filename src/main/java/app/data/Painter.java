/*
 * Declares the drawing contract subclasses fill in: paint onto a Graphics, plus setters for speed,
 * position, relative move, size, level and a reset.
 */
package app.data;
import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class Painter {
  protected abstract void paint(Graphics g);

  protected abstract void setSpeed(int speed);

  protected abstract void setPosition(int x, int y);

  protected abstract void moveBy(int dx, int dy);

  protected abstract void setSize(int width, int height);

  protected abstract void reset();

  protected abstract void setLevel(int level);

  public static void clears() {
  }
  static {
    Static.regClass(10);
    cinitclone();
  }

  public static void cinitclone() {
  }
}
