package app.data;

public final class StatusUpdater extends Task {
   private long lastCheckTime;
   private static long lastSendTime;
   private static int[] consts;


   protected final void tick() {
      if(isDead()) {
         revive(consts[4] != 0);

         try {
            Thread.sleep(1500L);
         } catch (InterruptedException e) {
            ;
         }

      } else if(targetMap == Config2.currentMap && targetZone == Config2.currentZone) {
         if(Game2.player().x != Config.posX || Game2.player().y != Config.posY) {
            if(Config.posX != consts[0] && Config.posY != consts[0]) {
               Game2.walkTo(Config.posX, Config.posY);
            } else {
               Config.posX = Game2.player().x;
               Config.posY = Game2.player().y;
            }

            try {
               Thread.sleep(500L);
            } catch (InterruptedException e) {
               ;
            }

         } else {
            if(System.currentTimeMillis() - lastSendTime >= 300L) {
               ObjectList targets = new ObjectList();

               for(int i = consts[5]; i < Game.actors.size(); ++i) {
                  Game2 actor = (Game2)Game.actors.elementAt(i);
                  if(actor.hp > 0 && actor.kind == consts[6] && Math.abs(Game2.player().x - actor.x) <= consts[7] && Math.abs(Game2.player().y - actor.y) <= consts[7] && targets.size() <= limits.maxCount) {
                     targets.addElement(actor);
                     if(actor.hp > 0 && actor.kind == consts[6] && Math.abs(Game2.player().x - actor.x) <= consts[7]) {
                        Client.get().sendAction(new ObjectList(), targets, consts[8]);
                        lastSendTime = System.currentTimeMillis();
                     }
                  }
               }
            }

            Config.update();
            if(System.currentTimeMillis() - this.lastCheckTime >= 30000L) {
               Config current = Config.instance;
               Config.announce(Text.get(""));
               this.lastCheckTime = System.currentTimeMillis();
            }

         }
      } else {
         moveTo(targetMap, targetZone, targetX, targetY);
      }
   }

   public final void refresh() {
      super.prepare();
      // Fall back to the default spot when no position is configured.
      if(Config.mapId == consts[0] || Config.posX == consts[0] || Config.posY == consts[0]) {
         Config.mapId = consts[1];
         Config.posX = consts[2];
         Config.posY = consts[3];
      }

      targetMap = Config.mapId;
      targetZone = Config.zoneId;
      targetRegion = Config2.regionOf(Config.mapId);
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
