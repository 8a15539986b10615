package app.data;
import app.game.*;
import app.game.Game;

import java.io.IOException;

public final class ReportSender extends Trigger {
   private String label;
   // Set once the report was sent, or from the start when sending is disabled.
   private boolean sent;
   private static int[] consts;

   static {
      Static.regClass(168);
      cinitclone();
   }


   public final void execute(Game actor, byte first, byte second) {
      if(actor.type == consts[4] && !this.sent) {
         Client.instance().flush();
         Client client = Client.instance();
         String extra = "";
         String text = Text.get("");

         try {
            Event message = new Event((byte)consts[5]);
            message.data.writeUTF(this.label);
            message.data.writeUTF(text);
            message.data.writeUTF(extra);
            client.connection.send(message);
            message.release();
            this.sent = consts[1] != 0;
         } catch (IOException e) {
            e.printStackTrace();
         }

         Task.pause(5000L);
      } else {
         super.sendRequest(actor, first, second);
      }

   }

   public ReportSender(String info) {
      super(consts[0]);
      this.sent = !Session.isEnabled();
      this.label = info;
   }

   public final boolean isReady(Game actor) {
      return actor.type >= consts[3]?consts[1] != 0:consts[2] != 0;
   }

   public final String toString() {
      return Text.get("");
   }

   public static void clears() {}

   public static void cinitclone() {
      initConsts();
   }

   private static void initConsts() {
      consts = new int[6];
      consts[0] = 6;
      consts[1] = 1;
      consts[2] = 0;
      consts[3] = 17;
      consts[4] = 3;
      consts[5] = -123;
   }
}
