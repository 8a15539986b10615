/*
 * Keeps per-id tile and sprite entries in two maps keyed by the id's decimal string. getTile tries
 * the record store, then Display2.loadImage, then a server request, and the entry's timestamp
 * limits retries to one per ten seconds. setTileImage stores decoded bytes, or stamps the entry
 * when the data is empty. getSprite caches a placeholder Sprite before asking the server, so
 * repeated calls send one request.
 */
package app.scheduler;
import app.game.*;
import app.game.Client;

import javax.microedition.lcdui.Image;

public final class ImageCache {
   private static int[]   constants;
   public static ObjectMap   tileCache;
   public static ObjectMap   spriteCache;
   static {
      Static.regClass(77);
      cinitclone();
   }
   public static CacheEntry getTile(short id) {
      try {
         CacheEntry tile = (CacheEntry)tileCache.get(String.valueOf(id));
         // Entries that already hold an image are returned untouched; a missing entry, or one
         // whose image is null, is loaded again.
         if(same(tile, null) || (differ(tile, null) && same(tile.image, null))) {
            if(same(tile, null)) {
               tile = new CacheEntry();
               // The entry is stored before loading, so later calls find it and its timestamp even
               // when every source fails.
               tileCache.put(String.valueOf(id), tile);
            }
            tile.image = Codec.decode(RecordEntry.readRecord(Strings.get("").concat(String.valueOf(id))));
            // retry only when the last attempt is more than 10 seconds old
            if(same(tile.image, null) && exceeds((System.currentTimeMillis() / 1000L) - tile.timestamp, 10L)) {
               // Stamping before the attempt means a failure blocks retries for ten seconds;
               // stamped at 100, a call at 110 waits but one at 111 retries.
               tile.timestamp = (int)(System.currentTimeMillis() / 1000L);
               // Negative ids skip the local image load and go straight to the server request.
               if(atLeast(id,0)) {
                  tile.image = Display2.loadImage(new StringBuffer().append(new StringBuffer().append(Strings.get("")).append(id).toString()).append(Strings.get("")).toString());
               }
               if(same(tile.image, null) && Engine.instance().connected) {
                  Client client = Client.instance();
                  Event ev = null;
                  try {
                     ev = new Event((byte)constants[0]);
                     // The kind byte is constants[2] (1) for tiles, where getSprite writes
                     // constants[1] (2); the short id follows it.
                     ev.data.writeByte(constants[2]);
                     ev.data.writeShort(id);
                     client.connection.send(ev);
                  }
                   catch (Exception e) {
                     e.printStackTrace();
                  }
                   finally {
                     ev.release();
                  }
                  tile.timestamp = (int)(System.currentTimeMillis() / 1000L);
               }
            }
         }
         return tile;
      }
       catch (Exception exception) {
         // Any exception, including one from decoding, gives the caller null instead of the entry.
         return null;
      }
   }
   private static boolean greater(int ca,int cb){
      return ca>cb;
   }
   private static boolean atLeast(int ca,int cb){
      return ca>=cb;
   }
   // request code, request kinds and image data offset
   public static void cinitclone(){
      constants = new int[] {125, 2, 1, 0};
      tileCache = new ObjectMap();
      spriteCache = new ObjectMap();
   }
   private static boolean exceeds(long la,long lb){
      return la>lb;
   }
   public static void setTileImage(short id, byte[] data) {
      try{
         CacheEntry tile = (CacheEntry)tileCache.get(String.valueOf(id));
         if(same(tile, null)) {
            tile = new CacheEntry();
         }
         tileCache.put(String.valueOf(id), tile);
         // Empty data leaves the image null and stamps the entry, so getTile waits ten seconds
         // before asking again.
         if(greater(data.length,0)) {
            tile.image = Image.createImage(data, constants[3], data.length);
            return;
         }
         tile.timestamp = (int)(System.currentTimeMillis() / 1000L);
      }
       catch (Exception exception) {
      }
   }
   public static Sprite getSprite(short id) {
      Sprite sprite = (Sprite)spriteCache.get(String.valueOf(id));
      // The placeholder is cached first, so further calls return it instead of sending another
      // request.
      if(same(sprite, null)) {
         sprite = new Sprite();
         spriteCache.put(String.valueOf(id), sprite);
         Client client = Client.instance();
         Event ev = null;
         try {
            ev =new Event((byte)constants[0]);
            ev.data.writeByte(constants[1]);
            ev.data.writeShort(id);
            client.connection.send(ev);
         }
          catch (Exception e) {
            e.printStackTrace();
            // Removing the placeholder lets the next call send the request again.
            spriteCache.remove(String.valueOf(id));
         }
          finally {
            ev.release();
         }
      }
       return sprite;
   }
   private static boolean same(Object av,Object ao){
      return av==ao;
   }
   private static boolean differ(Object av,Object ao){
      return av!=ao;
   }
   public static void clears() {
   }
}
