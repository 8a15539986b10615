package app.data;
import app.game.*;
import app.game.Game;

public final class StatusUpdater extends Task {
   private long lastCheckTime;
   private static long lastSendTime;
   private static int[] consts;


   protected final void step() {
      if(isDead()) {
         revive(consts[4] != 0);

         try {
            Thread.sleep(1500L);
         } catch (InterruptedException e) {
            ;
         }

      } else if(mapId == app.game.Config.mapId && zoneId == app.game.Config.zoneId) {
         if(Game2.player().x != Chat.lastX || Game2.player().y != Chat.lastY) {
            if(Chat.lastX != consts[0] && Chat.lastY != consts[0]) {
               Game2.walkTo(Chat.lastX, Chat.lastY);
            } else {
               Chat.lastX = Game2.player().x;
               Chat.lastY = Game2.player().y;
            }

            try {
               Thread.sleep(500L);
            } catch (InterruptedException e) {
               ;
            }

         } else {
            if(System.currentTimeMillis() - lastSendTime >= 300L) {
               ObjectList targets = new ObjectList();

               for(int i = consts[5]; i < Console.entities.size(); ++i) {
                  Game actor = (Game)Console.entities.elementAt(i);
                  if(actor.health > 0 && actor.team == consts[6] && Math.abs(Game2.player().x - actor.x) <= consts[7] && Math.abs(Game2.player().y - actor.y) <= consts[7] && targets.size() <= Limits.maxBatch) {
                     targets.addElement(actor);
                  }
               }
               if(targets.size() > 0) {
                  Client.instance().sendBatch(new ObjectList(), targets, consts[8]);
                  lastSendTime = System.currentTimeMillis();
               }
            }

            Config.update();
            if(System.currentTimeMillis() - this.lastCheckTime >= 30000L) {
               Config current = null;
               Config.announce(Text.get(""));
               this.lastCheckTime = System.currentTimeMillis();
            }

         }
      } else {
         moveTo(mapId, zoneId, mapX, mapY);
      }
   }

   public final void reset() {
      super.prepare();
      // Fall back to the default spot when no position is configured.
      if(Chat.spotMap == consts[0] || Chat.lastX == consts[0] || Chat.lastY == consts[0]) {
         Chat.spotMap = consts[1];
         Chat.lastX = consts[2];
         Chat.lastY = consts[3];
      }

      mapId = Chat.spotMap;
      zoneId = Chat.spotZone;
      label = app.game.Config.mapName(Chat.spotMap);
   }

   public static void clears() {
   }

   private static void initConsts() {
      consts = new int[9];
      consts[0] = -1;
      consts[1] = 70;
      consts[2] = 1500;
      consts[3] = 528;
      consts[4] = 1;
      consts[5] = 0;
      consts[6] = 3;
      consts[7] = 50;
      consts[8] = 2;
   }

   public static void cinitclone() {
      initConsts();
   }

   public final String toString() {
      return Text.get("");
   }

   static {
      Static.regClass(23);
      cinitclone();
   }
}
