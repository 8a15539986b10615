package app.data;
import app.game.*;

import java.util.Random;
import java.util.Vector;

public final class MessageTicker extends Thread {
   private int index;
   private static Random rand;
   // While set, the ticker keeps posting messages.
   public static boolean running;
   public static long sleepMillis;
   // Messages separated by ';'.
   public static String messages;
   private static int[] consts;


   public final void run() {
      String separator = ";";
      String text = messages;
      Vector parts = new Vector();
      if(!text.endsWith(separator)) {
         text = text + separator;
      }

      int start = consts[0];

      for(int end = text.indexOf(separator); end != consts[1]; end = text.indexOf(separator, start)) {
         parts.addElement(text.substring(start, end));
         start = end + separator.length();
      }

      String[] lines = new String[parts.size()];
      parts.copyInto(lines);

      while(running) {
         this.index += consts[2];
         this.index %= lines.length;
         Client.instance().say((new StringBuffer("@")).append(rand.nextInt(consts[3])).append(": ").append(lines[this.index]).toString());

         try {
            Thread.sleep(sleepMillis);
         } catch (Exception e) {
            ;
         }
      }

   }

   public static void clears() {}

   private static void initConsts() {
      consts = new int[4];
      consts[0] = 0;
      consts[1] = -1;
      consts[2] = 1;
      consts[3] = 99;
   }

   public static void cinitclone() {
      initConsts();
      rand = new Random();
   }

   static {
      Static.regClass(148);
      cinitclone();
   }
}
