/*
 * Keeps two caches keyed by the decimal string of a short id: CacheEntry objects that hold images,
 * and Sprite objects. getInfo fills an entry by decoding a saved record, then a bundled resource,
 * then a server request. putImage stores the bytes that later arrive for an id. getItem returns a
 * placeholder Sprite at once and sends one request for each id not yet cached.
 */
package app.data;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class ImageCache {
  public static ObjectMap infoCache;
  public static ObjectMap itemCache;
  private static int[] constants;

  /**
   * Returns the entry even when its image is still null; null comes back only when an exception
   * escapes. The saved-record decode runs on every call while the image is missing, but the
   * resource and network tries are throttled by the entry's timestamp.
   */
  public static CacheEntry getInfo(final short id) {
    try {
      CacheEntry entry;
      if (!isNotNull(entry = (CacheEntry) infoCache.get(String.valueOf(id))) || isNotNull(entry) && isNull(entry.image)) {
        if (isNull(entry)) {
          entry = new CacheEntry();
          infoCache.put(String.valueOf(id), entry);
        }
        entry.image = Hasher.decode(SaveSlot.readRecord(StringTable.get("").concat(String.valueOf(id))));
        // Retry a missing image at most once every 10 seconds.
        if (isNull(entry.image) && isPositive(compareLong(System.currentTimeMillis() / 1000L - entry.timestamp, 10L))) {
          // Reaching here needs more than 10 whole seconds since the stamp: with 100 stored,
          // second 110 skips and second 111 retries. The stamp is set before the tries, so a
          // failed try still waits its turn.
          entry.timestamp = (int) (System.currentTimeMillis() / 1000L);
          if (isNonNegative(id)) {
            entry.image = Alerts.openResource(new StringBuffer().append(StringTable.get("")).append(id)
                .append(StringTable.get("")).toString());
          }
          if (isNull(entry.image) && isNonZero(Session.getInstance().connected ? 1 : 0)) {
            Client client = Client.instance();
            Event packet = null;
            // The request is event type constants[0], then a leading byte of 1, then the id;
            // getItem sends the same type with a leading byte of 2.
            try {
              (packet = new Event((byte) constants[0])).data.writeByte(constants[2]);
              packet.data.writeShort(id);
              client.connection.send(packet);
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              packet.release();
            }
            // Restamping after the send makes the next request wait 10 seconds from this send.
            entry.timestamp = (int) (System.currentTimeMillis() / 1000L);
          }
        }
      }
      return entry;
    } catch (Exception e) {
      return null;
    }
  }

  public static void cinitclone() {
    initConstants();
    infoCache = new ObjectMap();
    itemCache = new ObjectMap();
  }

  private static boolean isNonNegative(int value) {
    return value >= 0;
  }
  private static int compareLong(long left, long right) {
    return left < right ? -1 : left == right ? 0 : 1;
  }
  private static void initConstants() {
    constants = new int[4];
    constants[0] = 125;
    constants[1] = 2;
    constants[2] = 1;
    constants[3] = 0;
  }
  /**
   * The Sprite goes into the map before the request is sent, so later calls for the same id return
   * it without asking again. If sending fails, the entry is removed so the next call asks again,
   * but this call still returns the new Sprite.
   */
  public static Sprite getItem(final short id) {
    Sprite entry;
    if (isNull(entry = (Sprite) itemCache.get(String.valueOf(id)))) {
      entry = new Sprite();
      itemCache.put(String.valueOf(id), entry);
      Client client = Client.instance();
      Event packet = null;
      try {
        (packet = new Event((byte) constants[0])).data.writeByte(constants[1]);
        packet.data.writeShort(id);
        client.connection.send(packet);
      } catch (Exception e) {
        e.printStackTrace();
        itemCache.remove(String.valueOf(id));
      } finally {
        packet.release();
      }
    }
    return entry;
  }

  /**
   * Non-empty data becomes the entry's image. Empty data only stamps the time, which holds off
   * getInfo's next resource and network try for 10 seconds. Exceptions from bad image bytes or
   * null data are dropped, and the image stays as it was.
   */
  public static void putImage(final short id, final byte[] data) {
    CacheEntry entry = null;

    try {
      if (isNull(entry = (CacheEntry) infoCache.get(String.valueOf(id)))) {
        entry = new CacheEntry();
      }

      infoCache.put(String.valueOf(id), entry);
      if (isPositive(data.length)) {
        entry.image = Image.createImage(data, constants[3], data.length);
        return;
      }

      entry.timestamp = (int) (System.currentTimeMillis() / 1000L);
    } catch (Exception e) {
    }
  }

  private static boolean isNotNull(Object value) {
    return value != null;
  }

  private static boolean isNull(Object value) {
    return value == null;
  }

  private static boolean isPositive(int value) {
    return value > 0;
  }

  private static boolean isNonZero(int value) {
    return value != 0;
  }

  public static void clears() {
  }
  static {
    Static.regClass(77);
    cinitclone();
  }
}
