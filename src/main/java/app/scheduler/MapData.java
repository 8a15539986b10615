/*
 * Public flag, index and vertex arrays, null until assigned from outside; the class adds no logic.
 */
package app.scheduler;
import app.game.*;

public final class MapData {
   public byte[]   flags;
   public short[]   indices;
   public short[]   vertices;
   public static void clears() {
   }
   static{
      Static.regClass(33);
      cinitclone();
   }
   public static void cinitclone(){
      
   }
}
