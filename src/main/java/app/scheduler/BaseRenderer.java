/*
 * Abstract base declaring paint onto a MIDP Graphics plus moving, positioning, sizing, frame,
 * state and reset operations, all left to subclasses; its clears and cinitclone are empty.
 */
package app.scheduler;
import app.game.*;

import javax.microedition.lcdui.Graphics;

public abstract class BaseRenderer {
   static {
      Static.regClass(10);
      cinitclone();
   }
   public static void clears() {
      
   }
   protected abstract void paint(Graphics graphics);
   protected abstract void moveBy(int dx, int dy);
   protected abstract void setFrame(int frame);
   protected abstract void setState(int state);
   protected abstract void setPosition(int x, int y);
   protected abstract void setSize(int width, int height);
   protected abstract void reset();
   public static void cinitclone(){
      
   }
}
