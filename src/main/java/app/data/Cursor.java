package app.data;

public class Cursor {
   // Soft key under the pointer: -1 none, 0 left, 1 centre, 2 right.
   public static int dirShift;
   public static int topBound;
   // Width and height of one soft key area.
   public static int offsetX;
   public static int offsetY;
   public Animation upLink;
   public Animation leftLink;
   public Animation downLink;
   private static int[] consts;

   static {
      Static.regClass(126);
      cinitclone();
   }

   public void activate() {
      Ui.resetKeys();
      Ui.resetPointer();
      if(Ui.current != null) {
         Ui.current.hide();
      }

      Ui.current = this;
      App.canvas.setFullScreenMode(consts[0] != 0);
   }

   public void handleInput(int key) {}

   public void update() {}

   // Runs the command of a soft key that was pressed or tapped.
   public void handleSoftKeys() {
      if(Ui.keys[consts[3]] || isActivated(((Cursor)Ui.current).upLink)) {
         Ui.keys[consts[3]] = consts[4] != 0;
         dirShift = consts[5];
         Ui.tapped = consts[4] != 0;
         if(this.upLink != null) {
            this.upLink.fire();
         }
      }

      if(Ui.keys[consts[6]] || isActivated(Ui.current.leftLink)) {
         Ui.keys[consts[6]] = consts[4] != 0;
         dirShift = consts[5];
         Ui.tapped = consts[4] != 0;
         if(Overlay.get().shown) {
            if(Overlay.get().altLink != null) {
               Overlay.get().altLink.fire();
            }
         } else if(this.leftLink != null) {
            this.leftLink.fire();
         }
      }

      if(Ui.keys[consts[7]] || isActivated(((Cursor)Ui.current).downLink)) {
         Ui.keys[consts[7]] = consts[4] != 0;
         dirShift = consts[5];
         Ui.tapped = consts[4] != 0;
         if(Overlay.get().shown) {
            if(Overlay.get().leftLink != null) {
               Overlay.get().leftLink.fire();
            }
         } else if(this.downLink != null) {
            this.downLink.fire();
         }
      }

   }

   public void render(Graphics2 gr) {
      gr.translate(-gr.getTranslateX(), -gr.getTranslateY());
      gr.setClip(consts[4], consts[4], Ui.width, Ui.height + consts[0]);
      SoftKeyBar.drawBar(gr);
      if(Loading.current != null) {
         SoftKeyBar.drawKeys(gr, null, Loading.current.ticker, null);
      } else if(Overlay.get().shown) {
         SoftKeyBar.drawKeys(gr, Overlay.get().altLink, Overlay.get().upLink, Overlay.get().leftLink);
      } else if(Ui.dialog == null && !Ui.menu.open) {
         SoftKeyBar.drawKeys(gr, this.leftLink, this.upLink, this.downLink);
      }

   }

   public void hide() {}

   public static void clears() {}

   // True when the command's soft key area was tapped.
   public static boolean isActivated(Animation command) {
      if(command == null) {
         return consts[4] != 0;
      } else if(command.width != 0 && command.height != 0) {
         return command.isTouched();
      } else {
         if(Ui.dialog != null) {
            if(Ui.dialog.leftLink != null && Ui.isTapIn(Ui.width - offsetX >> consts[0], Ui.height - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[0];
               if(command == Ui.dialog.leftLink && Ui.touchEnabled && Ui.tapped) {
                  return consts[0] != 0;
               }
            }

            if(((Dialog)Ui.dialog).firstLink != null && Ui.isTapIn(consts[4], Ui.height - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[4];
               if(command == ((Dialog)Ui.dialog).firstLink && Ui.touchEnabled && Ui.tapped) {
                  return consts[0] != 0;
               }
            }

            if(((Dialog)Ui.dialog).lastLink != null && Ui.isTapIn(Ui.width - offsetX, Ui.height - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[9];
               if((command == ((Dialog)Ui.dialog).lastLink || command == Overlay.get().leftLink) && Ui.touchEnabled && Ui.tapped) {
                  return consts[0] != 0;
               }
            }
         } else {
            if(command == Ui.current.leftLink && Ui.isTapIn(consts[4], Ui.height - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[4];
               if(Ui.touchEnabled && Ui.tapped) {
                  return consts[0] != 0;
               }
            }

            if(command == ((Cursor)Ui.current).downLink && Ui.isTapIn(Ui.width - offsetX, Ui.height - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[9];
               if(Ui.touchEnabled && Ui.tapped) {
                  return consts[0] != 0;
               }
            }

            if((command == ((Cursor)Ui.current).upLink || Loading.current != null) && Ui.isTapIn(Ui.width - offsetX >> consts[0], Ui.height - offsetY - consts[3], offsetX, offsetY + consts[8])) {
               dirShift = consts[0];
               if(Ui.touchEnabled && Ui.tapped) {
                  return consts[0] != 0;
               }
            }
         }

         return consts[4] != 0;
      }
   }

   public static void updateSoftKeyHeight() {
      if(Ui.bigFont) {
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
      topBound = Fonts.normal.height + consts[10];
      offsetX = consts[11] * Graphics2.scale;
      offsetY = consts[12];
      dirShift = consts[5];
   }

}
