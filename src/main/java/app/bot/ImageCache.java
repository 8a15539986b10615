/*
 * Caches images and sprites per id, keyed by the id's decimal string. loadEntry fills a missing
 * image from stored bytes, then a bundled resource, then a server request, retrying at most every
 * 10 seconds via the entry's timestamp; storeImage puts received bytes into an entry. The static
 * initializer must build the constants and both maps before any method runs.
 */
package app.bot;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageCache
{
  private static int[] constants;
  public static ObjectMap spriteCache;
  public static ObjectMap entryCache;
  
  static
  {
    Static.regClass(77);
    cinitclone();
  }
  
  /**
   * Returns the entry for an id, caching a new one if absent; its image may still be null while a
   * request is pending. Any exception returns null instead.
   */
  public static CacheEntry loadEntry(short paramShort)
  {
    try
    {
      CacheEntry localCacheEntry = (CacheEntry)entryCache.get(
        String.valueOf(paramShort));
      // An entry that already holds an image is returned as is, with no lookup.
      if ((!isNotNull(localCacheEntry)) || ((isNotNull(localCacheEntry)) && (isNull(localCacheEntry.image))))
      {
        if (isNull(localCacheEntry))
        {
          localCacheEntry = new CacheEntry();
          entryCache.put(String.valueOf(paramShort), localCacheEntry);
          "".length();
        }
        localCacheEntry.image = 
          Codec.decode(StoredRecord.readBytes(
          Strings.text("").concat(
          String.valueOf(paramShort))));
        // Further lookups are attempted at most once every 10 seconds
        if ((isNull(localCacheEntry.image)) && 
          (isPositive(compareLong(System.currentTimeMillis() / 1000L - localCacheEntry.timestamp, 10L))))
        {
          // The test is strict: with timestamp 100, second 110 gives difference 10 and is skipped,
          // while second 111 gives 11 and proceeds.
          localCacheEntry.timestamp = ((int)(System.currentTimeMillis() / 
            1000L));
          if (isNonNegative(paramShort)) {
            localCacheEntry.image = Display2.loadImage(new StringBuffer()
              .append(Strings.text("")).append(paramShort)
              .append(Strings.text("")).toString());
          }
          // Without a connection nothing is sent, and the entry waits for the next window.
          if ((isNull(localCacheEntry.image)) && 
            (isNonZero(Engine.instance().connected ? 1 : 0)))
          {
            Client session = Client.instance();
            Event packet = null;
            try
            {
              // Request layout: event code constants[0], then sub-code constants[2] (1) for an
              // image where getSprite sends constants[1] (2), then the id as a short.
              packet = new Event((byte)constants[0]);
              packet.data.writeByte(constants[2]);
              packet.data.writeShort(paramShort);
              session.connection.send(packet);
            }
            catch (Exception requestException)
            {
              requestException.printStackTrace();
            }
            finally
            {
              packet.release();
            }
            localCacheEntry.timestamp = ((int)(System.currentTimeMillis() / 
              1000L));
          }
        }
      }
      return localCacheEntry;
    }
    catch (Exception localException)
    {
      "".length();
    }
    return null;
  }
  
  private static boolean isPositive(int n)
  {
    return n > 0;
  }
  
  /**
   * Returns -1, 0 or 1, so a long difference is tested without narrowing it to int.
   */
  private static int compareLong(long l1, long l2)
  {
    return l1 < l2 ? -1 : l1 == l2 ? 0 : 1;
  }
  
  private static boolean isNonNegative(int n)
  {
    return n >= 0;
  }
  
  private static void initConstants()
  {
    constants = new int[4];
    
    constants[0] = 125;
    constants[1] = 2;
    constants[2] = 1;
    constants[3] = 0;
  }
  
  private static boolean isNull(Object obj)
  {
    return obj == null;
  }
  
  private static boolean isNonZero(int n)
  {
    return n != 0;
  }
  
  public static void cinitclone()
  {
    initConstants();
    
    entryCache = new ObjectMap();
    spriteCache = new ObjectMap();
  }
  
  /**
   * Caches an empty placeholder before sending its request, so later calls for the same id return
   * it without sending again.
   */
  public static Sprite getSprite(short paramShort)
  {
    Sprite localSprite = (Sprite)spriteCache.get(String.valueOf(paramShort));
    if (isNull(localSprite))
    {
      localSprite = new Sprite();
      spriteCache.put(String.valueOf(paramShort), localSprite);
      "".length();
      Client session = Client.instance();
      Event packet = null;
      try
      {
        packet = new Event((byte)constants[0]);
        packet.data.writeByte(constants[1]);
        packet.data.writeShort(paramShort);
        session.connection.send(packet);
      }
      catch (Exception requestException)
      {
        requestException.printStackTrace();
        // Removing the entry lets the next call retry; this call still returns the placeholder.
        spriteCache.remove(String.valueOf(paramShort));
      }
      finally
      {
        packet.release();
      }
    }
    return localSprite;
  }
  
  private static boolean isNotNull(Object obj)
  {
    return obj != null;
  }
  
  /**
   * Non-empty bytes are decoded over the whole array; an empty array only stamps the time, making
   * loadEntry wait 10 seconds. A null or undecodable array throws, and the exception is dropped
   * after the entry is already cached.
   */
  public static void storeImage(short paramShort, byte[] paramArrayOfByte)
  {
    try
    {
      CacheEntry localCacheEntry = (CacheEntry)entryCache.get(
        String.valueOf(paramShort));
      if (isNull(localCacheEntry)) {
        localCacheEntry = new CacheEntry();
      }
      entryCache.put(String.valueOf(paramShort), localCacheEntry);
      "".length();
      if (isPositive(paramArrayOfByte.length))
      {
        localCacheEntry.image = 
          Image.createImage(paramArrayOfByte, 
          constants[3], paramArrayOfByte.length);
        "".length();
        if ("   ".length() < 0) {
          return;
        }
      }
      else
      {
        localCacheEntry.timestamp = ((int)(System.currentTimeMillis() / 
          1000L));
      }
    }
    catch (Exception localException)
    {
      "".length();
    }
  }
  
  public static void clears() {}
}
