package app.data;
import app.game.*;
import app.game.Text;

public class Cursor extends BoardScreen {
   // Soft key under the pointer: -1 none, 0 left, 1 centre, 2 right.
   public static int dirShift;
   public static int topBound;
   // Width and height of one soft key area.
   public static int offsetX;
   public static int offsetY;
   private static int[] consts;

   static {
      Static.regClass(126);
      cinitclone();
   }

   public void activate() {
      Ui.resetKeys();
      Ui.resetPointer();
      if(Display2.current != null) {
         Display2.current.onLeave();
      }

      Display2.current = this;
      Screens.display.setFullScreenMode(consts[0] != 0);
   }

   public void onInput(int key) {}

   public void onUpdate() {}

   // Runs the command of a soft key that was pressed or tapped.
   public void handleSoftKeys() {
      if(Display2.flags[consts[3]] || isActivated(((Cursor)Display2.current).centreKey)) {
         Display2.flags[consts[3]] = consts[4] != 0;
         dirShift = consts[5];
         Display2.dirty = consts[4] != 0;
         if(GameContext.current().modal) {
            if(GameContext.current().centreKey != null) {
               GameContext.current().centreKey.trigger();
            }
         } else if(this.centreKey != null) {
            this.centreKey.trigger();
         }
      }

      if(Display2.flags[consts[6]] || isActivated(((Cursor)Display2.current).leftKey)) {
         Display2.flags[consts[6]] = consts[4] != 0;
         dirShift = consts[5];
         Display2.dirty = consts[4] != 0;
         if(GameContext.current().modal) {
            if(GameContext.current().leftKey != null) {
               GameContext.current().leftKey.trigger();
            }
         } else if(this.leftKey != null) {
            this.leftKey.trigger();
         }
      }

      if(Display2.flags[consts[7]] || isActivated(((Cursor)Display2.current).rightKey)) {
         Display2.flags[consts[7]] = consts[4] != 0;
         dirShift = consts[5];
         Display2.dirty = consts[4] != 0;
         if(GameContext.current().modal) {
            if(GameContext.current().rightKey != null) {
               GameContext.current().rightKey.trigger();
            }
         } else if(this.rightKey != null) {
            this.rightKey.trigger();
         }
      }

   }

   public void draw(Graphics2 gr) {
      gr.translate(-gr.getTranslateX(), -gr.getTranslateY());
      gr.setClip(consts[4], consts[4], Display2.screenWidth, Display2.screenHeight + consts[0]);
      SoftKeyBar.drawBar(gr);
      if(ScrollingCaption.current != null) {
         SoftKeyBar.drawKeys(gr, null, ScrollingCaption.current.view, null);
      } else if(GameContext.current().modal) {
         SoftKeyBar.drawKeys(gr, GameContext.current().leftKey, GameContext.current().centreKey, GameContext.current().rightKey);
      } else if(Display2.tileSet == null && !Display2.overlay.visible) {
         SoftKeyBar.drawKeys(gr, this.leftKey, this.centreKey, this.rightKey);
      }

   }

   public void onLeave() {}

   public static void clears() {}

   // True when the command's soft key area was tapped.
   public static boolean isActivated(BannerView command) {
      if(command == null) {
         return consts[4] != 0;
      } else if(command.leftOpen != 0 && command.rightOpen != 0) {
         return command.isOpen();
      } else {
         if(Display2.tileSet != null) {
            if(((TileSet)Display2.tileSet).middle != null && Ui.isTapIn(Display2.screenWidth - offsetX >> consts[0], Display2.screenHeight - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[0];
               if(command == ((TileSet)Display2.tileSet).middle && Display2.pressed && Display2.dirty) {
                  return consts[0] != 0;
               }
            }

            if(((TileSet)Display2.tileSet).left != null && Ui.isTapIn(consts[4], Display2.screenHeight - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[4];
               if(command == ((TileSet)Display2.tileSet).left && Display2.pressed && Display2.dirty) {
                  return consts[0] != 0;
               }
            }

            if(((TileSet)Display2.tileSet).right != null && Ui.isTapIn(Display2.screenWidth - offsetX, Display2.screenHeight - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[9];
               if((command == ((TileSet)Display2.tileSet).right || command == GameContext.current().rightKey) && Display2.pressed && Display2.dirty) {
                  return consts[0] != 0;
               }
            }
         } else {
            if(command == ((Cursor)Display2.current).leftKey && Ui.isTapIn(consts[4], Display2.screenHeight - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[4];
               if(Display2.pressed && Display2.dirty) {
                  return consts[0] != 0;
               }
            }

            if(command == ((Cursor)Display2.current).rightKey && Ui.isTapIn(Display2.screenWidth - offsetX, Display2.screenHeight - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[9];
               if(Display2.pressed && Display2.dirty) {
                  return consts[0] != 0;
               }
            }

            if((command == ((Cursor)Display2.current).centreKey || ScrollingCaption.current != null) && Ui.isTapIn(Display2.screenWidth - offsetX >> consts[0], Display2.screenHeight - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[0];
               if(Display2.pressed && Display2.dirty) {
                  return consts[0] != 0;
               }
            }
         }

         return consts[4] != 0;
      }
   }

   public static void updateSoftKeyHeight() {
      if(Display2.compact) {
         offsetY = consts[1];
      } else {
         offsetY = consts[2];
      }

   }

   private static void initConsts() {
      consts = new int[13];
      consts[0] = 1;
      consts[1] = 26;
      consts[2] = 24;
      consts[3] = 5;
      consts[4] = 0;
      consts[5] = -1;
      consts[6] = 12;
      consts[7] = 13;
      consts[8] = 10;
      consts[9] = 2;
      consts[10] = 8;
      consts[11] = 70;
      consts[12] = 22;
   }

   public static void cinitclone() {
      initConsts();
      topBound = Text.font.height + consts[10];
      offsetX = consts[11] * Graphics2.scale;
      offsetY = consts[12];
      dirShift = consts[5];
   }

}
