/*
 * Caches images and sprites, keyed by the decimal string of a short id. While a CacheEntry has no
 * image, getEntry decodes a stored record on every call. At most every 10 seconds it then tries a
 * bundled image and, if connected, sends a request. storeImage fills an entry from raw bytes, or
 * on an empty array only restamps its time to delay the next try. getObject returns the cached
 * Sprite, or creates one and sends a single request for it. cinitclone, run by the static block,
 * builds both maps.
 */
package app.overlay2;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageCache {
  public static ObjectMap objectCache;
  public static ObjectMap entryCache;
  /**
   * Index 0 is the event type of both requests, 1 and 2 are the leading request bytes for objects
   * and images, and 3 is the offset 0 for createImage.
   */
  private static int[] constants;

  static {
    Static.regClass(77);
    cinitclone();
  }

  public static CacheEntry getEntry(final short n) {
    try {
      CacheEntry entry;
      // True when the entry is missing or still has no image; an entry with an image is returned
      // at once.
      if (!isNotNull(entry = (CacheEntry) ImageCache.entryCache.get(String.valueOf(n))) || (isNotNull(entry) && isNull(entry.image))) {
        if (isNull(entry)) {
          ImageCache.entryCache.put(String.valueOf(n), entry = new CacheEntry());
        }
        entry.image = Codec.decode(SaveSlot.readRecord(Strings.lookup("").concat(String.valueOf(n))));
        // other sources are tried at most once every 10 seconds per entry
        if (isNull(entry.image) && isPositive(compareLong(System.currentTimeMillis() / 1000L - entry.timestamp, 10L))) {
          // Stamped before trying, so a failed load also waits: with a stamp of 100, the value at
          // 110 is 10, which is not above 10, so the next try comes at 111.
          entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
          // Negative ids skip the bundled image.
          if (isNonNegative(n)) {
            entry.image = Display2.loadImage(Strings.lookup("") + n + Strings.lookup(""));
          }
          if (isNull(entry.image) && isNonZero(Engine.instance().connected ? 1 : 0)) {
            final Client instance = Client.instance();
            // The request is event type constants[0], then byte 1, then the id as a short.
            Event event = null;
            try {
              (event = new Event((byte)constants[0])).data.writeByte(constants[2]);
              event.data.writeShort(n);
              instance.connection.send(event);
            } catch (Exception ex) {
              ex.printStackTrace();
            } finally {
              event.release();
            }
            entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
          }
        }
      }
      return entry;
    } catch (Exception ex2) {
      return null;
    }
  }

  private static boolean isNonNegative(int i) {
    return i >= 0;
  }

  private static int compareLong(long x, long y) {
    return x < y ? -1 : (x == y ? 0 : 1);
  }

  private static boolean isPositive(int i) {
    return i > 0;
  }

  private static void initConstants() {
    constants = new int[4];
    constants[0] = 125;
    constants[1] = 2;
    constants[2] = 1;
    constants[3] = 0;
  }

  private static boolean isNull(Object o) {
    return o == null;
  }

  private static boolean isNonZero(int i) {
    return i != 0;
  }

  public static void cinitclone() {
    initConstants();
    ImageCache.entryCache = new ObjectMap();
    ImageCache.objectCache = new ObjectMap();
  }

  /**
   * The first call returns a fresh, empty Sprite; only a call that finds nothing cached sends a
   * request.
   */
  public static Sprite getObject(final short n) {
    Sprite sprite;
    if (isNull(sprite = (Sprite) ImageCache.objectCache.get(String.valueOf(n)))) {
      ImageCache.objectCache.put(String.valueOf(n), sprite = new Sprite());
      final Client instance = Client.instance();
      Event event = null;
      try {
        (event = new Event((byte)constants[0])).data.writeByte(constants[1]);
        event.data.writeShort(n);
        instance.connection.send(event);
      } catch (Exception ex) {
        ex.printStackTrace();
        // Dropping the placeholder lets the next call send the request again.
        ImageCache.objectCache.remove(String.valueOf(n));
      } finally {
        event.release();
      }
    }
    return sprite;
  }

  private static boolean isNotNull(Object o) {
    return o != null;
  }

  public static void storeImage(final short n, final byte[] array) {
    try {
      CacheEntry entry;
      if (isNull(entry = (CacheEntry) ImageCache.entryCache.get(String.valueOf(n)))) {
        entry = new CacheEntry();
      }
      ImageCache.entryCache.put(String.valueOf(n), entry);
      // An empty array keeps any existing image and restarts getEntry's 10-second wait; exceptions
      // such as undecodable bytes are ignored, with the entry already stored.
      if (isPositive(array.length)) {
        entry.image = Image.createImage(array, constants[3], array.length);
      } else {
        entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
      }
    } catch (Exception ex) {}
  }

  public static void clears() {}
}
