/*
 * Cuts one image into equal horizontal rows and draws a chosen row through Graphics2, with each
 * row's offset worked out once in the constructor.
 */
package app.scheduler;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageStrip {
   private int width;
   private int rowHeight;
   private int[]   rowOffsets;
   private int rowCount;
   private Image  image;
   private int imageHeight;

   static {
      Static.regClass(94);
      cinitclone();
   }
   public static void clears() {
   }
   public static void cinitclone(){
   }
   public final void drawSlice(int index, int x, int y, int flip, int anchor, Graphics2 g) {
      // An index outside 0..rowCount-1 draws nothing instead of throwing.
      if(atLeast(index,0)&&below(index,rowCount)){
         g.draw(image,0,rowOffsets[index],width,rowHeight,flip,x,y,anchor);
      }
   }
   private static boolean atLeast(int ca,int cb){
      return ca>=cb;
   }
   private static boolean below(int ca,int cb){
      return ca<cb;
   }
   public ImageStrip(Image image, int width, int rowHeight){
      this.image = image;
      this.width = width;
      this.rowHeight = rowHeight;
      imageHeight = image.getHeight();
      // the image is split into horizontal rows of rowHeight pixels
      rowCount = imageHeight/rowHeight;
      rowOffsets = new int[rowCount];
      for(int i=0;below(i,rowCount);i++){
         rowOffsets[i]=i*rowHeight;
      }
   }
}
