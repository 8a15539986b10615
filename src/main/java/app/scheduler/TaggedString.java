/*
 * Pairs a string with a one-byte code; both fields are public and can change after construction.
 */
package app.scheduler;
import app.game.*;

public final class TaggedString {
   public String  string;
   public byte code;
   public static void cinitclone(){
      
   }
   public static void clears() {
      
   }
   static{
      Static.regClass(21);
      cinitclone();
   }
   public TaggedString(String str, byte cd) {
      string = str;
      code = cd;
   }
}
