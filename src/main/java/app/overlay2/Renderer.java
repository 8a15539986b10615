/*
 * Abstract drawing contract: subclasses take int state, position, offset, size and speed settings
 * and paint onto an LCDUI Graphics. The class keeps no state of its own; its static block only
 * registers it.
 */
package app.overlay2;

import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class Renderer {
  protected abstract void setState(final int p0);

  protected abstract void reset();

  protected abstract void setPosition(final int p0, final int p1);

  protected abstract void setOffset(final int p0, final int p1);

  protected abstract void setSize(final int p0, final int p1);

  protected abstract void paint(final Graphics p0);

  protected abstract void setSpeed(final int p0);

  static {
    Static.regClass(10);
    cinitclone();
  }

  public static void cinitclone() {}

  public static void clears() {}
}
