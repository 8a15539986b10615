/*
 * Abstract base with no state: subclasses supply painting onto a MIDP Graphics plus six hooks
 * taking zero, one or two ints, all protected, so only subclasses and this package call them.
 */
package app.bot;
import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class Renderer
{
  static
  {
    Static.regClass(10);
    cinitclone();
  }
  
  public static void cinitclone() {}
  
  protected abstract void paint(Graphics paramGraphics);
  
  protected abstract void setFrame(int paramInt);
  
  protected abstract void setPosition(int paramInt1, int paramInt2);
  
  protected abstract void move(int paramInt1, int paramInt2);
  
  protected abstract void resize(int paramInt1, int paramInt2);
  
  protected abstract void reset();
  
  protected abstract void setState(int paramInt);
  
  public static void clears() {}
}
