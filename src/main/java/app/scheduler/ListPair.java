/*
 * Holds two ObjectList references; the constructor swaps the lists built by the field initializers
 * for the passed ones, shared rather than copied.
 */
package app.scheduler;
import app.game.*;

public final class ListPair {
   public ObjectList   first=new ObjectList();
   public ObjectList   second=new ObjectList();
   public static void clears() {
   }
   static{
      Static.regClass(159);
      cinitclone();
   }
   public static void cinitclone(){
      
   }
   public ListPair(ObjectList ls1,ObjectList ls2){
      first=ls1;
      second=ls2;
   }
}
