/*
 * Keeps two caches keyed by the decimal string of a short id, one for image entries and one for
 * sprites. getImage tries decoding a saved record first. If that fails, it tries
 * Display2.loadImage and then a network request, attempting these two at most once per ten seconds
 * per id. putImage decodes bytes into an entry. getObject returns a sprite at once and sends a
 * request for that id.
 */
package app.overlay;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class ResourceCache
{
  public static ObjectMap objectCache;
  public static ObjectMap imageCache;
  private static int[] consts;
  
  public static CacheEntry getImage(short id)
  {
    try
    {
      CacheEntry resource = (CacheEntry)imageCache.get(String.valueOf(id));
      if ((resource == null) || ((resource != null) && (resource.image == null)))
      {
        if (resource == null)
        {
          resource = new CacheEntry();
          imageCache.put(String.valueOf(id), resource);
        }
        resource.image = Codec.decode(SaveRecord.readRecord(Strings.get("").concat(String.valueOf(id))));
        // The fallbacks run only when decoding gave nothing and more than 10 whole seconds have
        // passed since the entry's timestamp. For example, an entry stamped at 100 s is retried
        // from 111 s on.
        if ((resource.image == null) && ((System.currentTimeMillis() / 1000L - resource.timestamp) > 10L))
        {
          resource.timestamp = ((int)(System.currentTimeMillis() / 1000L));
          // Negative ids skip Display2.loadImage.
          if (id >= 0) {
            resource.image = Display2.loadImage(new StringBuffer().append(Strings.get("")).append(id).append(Strings.get("")).toString());
          }
          // The request is sent only while connected. It is packet type 125 with sub-type 1,
          // followed by the id, and the timestamp is renewed after it.
          if ((resource.image == null) && Engine.instance().connected)
          {
            Connection connection = Connection.getInstance();
            Event event = null;
            try
            {
              event = new Event((byte)consts[0]);
              event.out.writeByte(consts[2]);
              event.out.writeShort(id);
              connection.channel.send(event);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
            finally
            {
              event.close();
            }
            resource.timestamp = ((int)(System.currentTimeMillis() / 1000L));
          }
        }
      }
      return resource;
    }
    catch (Exception e)
    {
      // Any exception gives the caller null, even though an entry may already have been put in the
      // cache.
      return null;
    }
  }
  
  public static Sprite getObject(short id)
  {
    Sprite sprite = (Sprite)objectCache.get(String.valueOf(id));
    // The empty sprite is cached before the request, so repeat calls reuse it without sending
    // again. If sending fails, it is removed so that a later call retries, but this call still
    // returns it.
    if (sprite == null)
    {
      sprite = new Sprite();
      objectCache.put(String.valueOf(id), sprite);
      Connection connection = Connection.getInstance();
      Event event = null;
      try
      {
        event = new Event((byte)consts[0]);
        event.out.writeByte(consts[1]);
        event.out.writeShort(id);
        connection.channel.send(event);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        objectCache.remove(String.valueOf(id));
      }
      finally
      {
        event.close();
      }
    }
    return sprite;
  }
  
  public static void putImage(short id, byte[] data)
  {
    try
    {
      CacheEntry resource = (CacheEntry)imageCache.get(String.valueOf(id));
      if (resource == null) {
        resource = new CacheEntry();
      }
      imageCache.put(String.valueOf(id), resource);
      if (data.length > 0) {
        resource.image = Image.createImage(data, 0, data.length);
      } else {
        // Empty data only renews the timestamp, which holds off getImage's next fallback for
        // another 10 seconds.
        resource.timestamp = ((int)(System.currentTimeMillis() / 1000L));
      }
    }
    catch (Exception e) {}
  }
  
  static
  {
    Static.regClass(77);
    cinitclone();
  }
  
  public static void cinitclone()
  {
    initConstants();
    imageCache = new ObjectMap();
    objectCache = new ObjectMap();
  }
  
  // request packet type and sub-types
  private static void initConstants()
  {
    consts = new int[4];
    consts[0] = 125;
    consts[1] = 2;
    consts[2] = 1;
    consts[3] = 0;
  }
  
  public static void clears() {}
}
