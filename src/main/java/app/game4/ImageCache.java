/*
 * Caches images and sprites, each keyed by the decimal string of a short id. loadImage first tries
 * a saved record, then a resource load and, when the engine is connected, a server request; those
 * last two steps run at most once per ten seconds for each entry. storeImage fills the entry when
 * image bytes arrive, or stamps the time when the reply is empty. getSprite returns a blank Sprite
 * at once and asks the server for its data. Both maps are created in cinitclone, which runs when
 * the class loads.
 */
package app.game4;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageCache {
  private static int[] constants;
  public static ObjectMap spriteEntries;
  public static ObjectMap imageEntries;

  static {
    Static.regClass(77);
    cinitclone();
  }

  public static CacheEntry loadImage(short id) {
    try {
      CacheEntry entry;
      // The block runs when no entry exists or the entry still has no image; an entry that already
      // has an image is returned unchanged.
      if (!isNotNull(entry = (CacheEntry)imageEntries.get(String.valueOf(id))) || isNotNull(entry) && isNull(entry.image)) {
        if (isNull(entry)) {
          entry = new CacheEntry();
          imageEntries.put(String.valueOf(id), entry);
        }

        // The saved record is tried on every call while the image is missing, before the timed
        // steps below.
        entry.image = Codec.decode(SaveData.readRecord(Strings.get("").concat(String.valueOf(id))));
        // ask again only when the last request is more than 10 seconds old
        if (isNull(entry.image) && isPositive(compareLong(System.currentTimeMillis() / 1000L - entry.timestamp, 10L))) {
          entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
          // Negative ids skip the resource load but can still be requested from the server.
          if (isNonNegative(id)) {
            entry.image = Display2.loadImage(String.valueOf((new StringBuffer(String.valueOf(Strings.get("")))).append(id).append(Strings.get(""))));
          }

          if (isNull(entry.image) && isNonZero(Engine.instance().connected ? 1 : 0)) {


            Client client = Client.instance();
            Event event = null;

            try {
              // The request carries the event type, then a kind byte (constants[2] here,
              // constants[1] in getSprite), then the id.
              event = new Event((byte) constants[0]);
              event.data.writeByte(constants[2]);
              event.data.writeShort(id);
              client.connection.send(event);
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              event.release();
            }


            // The time is stamped again after sending, so the ten-second wait counts from the
            // request.
            entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
          }
        }
      }

      return entry;
    } catch (Exception e) {
      // Any failure gives the caller null instead of a half-filled entry.
      return null;
    }
  }

  private static boolean isNonNegative(int _int) {
    return _int >= 0;
  }

  /**
   * Returns -1, 0 or 1. With a gap of 11 seconds against 10 the result is 1 and the request goes
   * ahead; a gap of exactly 10 gives 0 and it waits.
   */
  private static int compareLong(long _long1, long _long2) {
    if (_long1 < _long2) {
      return -1;
    } else {
      return _long1 == _long2 ? 0 : 1;
    }
  }

  private static boolean isPositive(int _int) {
    return _int > 0;
  }

  private static void initConstants() {
    constants = new int[4];
    constants[0] = 125;
    constants[1] = 2;
    constants[2] = 1;
    constants[3] = 0;
  }

  private static boolean isNull(Object _obj) {
    return _obj == null;
  }

  private static boolean isNonZero(int _int) {
    return _int != 0;
  }

  public static void cinitclone() {
    initConstants();
    imageEntries = new ObjectMap();
    spriteEntries = new ObjectMap();
  }

  public static Sprite getSprite(short id) {
    Sprite sprite;
    // A cached sprite is returned even if its data has not arrived yet.
    if (isNull(sprite = (Sprite)spriteEntries.get(String.valueOf(id)))) {
      sprite = new Sprite();
      spriteEntries.put(String.valueOf(id), sprite);


      Client client = Client.instance();
      Event event = null;
      try {
        event = new Event((byte) constants[0]);
        event.data.writeByte(constants[1]);
        event.data.writeShort(id);
        client.connection.send(event);
      } catch (Exception e) {
        e.printStackTrace();
        // The placeholder is removed so a later call retries, but this call still returns it.
        spriteEntries.remove(String.valueOf(id));
      } finally {
        event.release();
      }


    }

    return sprite;
  }

  private static boolean isNotNull(Object _obj) {
    return _obj != null;
  }

  public static void storeImage(short id, byte[] data) {
    try {
      CacheEntry entry;
      if (isNull(entry = (CacheEntry)imageEntries.get(String.valueOf(id)))) {
        entry = new CacheEntry();
      }

      // The entry is put back on every call, so a new one is registered even when its data is
      // empty.
      imageEntries.put(String.valueOf(id), entry);
      if (isPositive(data.length)) {
        entry.image = Image.createImage(data, constants[3], data.length);
      } else {
        // An empty reply leaves the image unset and restarts the ten-second wait in loadImage.
        entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
      }
    } catch (Exception e) {
    }

  }

  public static void clears() {
  }
}
