package app.data;

import javax.microedition.lcdui.Image;

public final class ImageCache {
  public static StringMap infoCache;
  public static StringMap itemCache;
  private static int[] constants;

  public static ImageEntry getInfo(final short id) {
    try {
      ImageEntry entry;
      if (!isNotNull(entry = (ImageEntry) infoCache.get(String.valueOf(id))) || isNotNull(entry) && isNull(entry.image)) {
        if (isNull(entry)) {
          entry = new ImageEntry();
          infoCache.put(String.valueOf(id), entry);
        }
        entry.image = Hasher.decode(SaveSlot.readRecord(StringTable.get("").concat(String.valueOf(id))));
        // Retry a missing image at most once every 10 seconds.
        if (isNull(entry.image) && isPositive(compareLong(System.currentTimeMillis() / 1000L - entry.time, 10L))) {
          entry.time = (int) (System.currentTimeMillis() / 1000L);
          if (isNonNegative(id)) {
            entry.image = Alerts.openResource(new StringBuffer().append(StringTable.get("")).append(id)
                .append(StringTable.get("")).toString());
          }
          if (isNull(entry.image) && isNonZero(Session.getInstance().connected ? 1 : 0)) {
            NetClient client = NetClient.instance();
            PacketWriter packet = null;
            try {
              (packet = new PacketWriter((byte) constants[0])).out.writeByte(constants[2]);
              packet.out.writeShort(id);
              client.connection.send(packet);
            } catch (Exception e) {
              e.printStackTrace();
            } finally {
              packet.release();
            }
            entry.time = (int) (System.currentTimeMillis() / 1000L);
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
    infoCache = new StringMap();
    itemCache = new StringMap();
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
  public static ItemEntry getItem(final short id) {
    ItemEntry entry;
    if (isNull(entry = (ItemEntry) itemCache.get(String.valueOf(id)))) {
      entry = new ItemEntry();
      itemCache.put(String.valueOf(id), entry);
      NetClient client = NetClient.instance();
      PacketWriter packet = null;
      try {
        (packet = new PacketWriter((byte) constants[0])).out.writeByte(constants[1]);
        packet.out.writeShort(id);
        client.connection.send(packet);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        packet.release();
      }
    }
    return entry;
  }

  public static void putImage(final short id, final byte[] data) {
    ImageEntry entry = null;

    try {
      if (isNull(entry = (ImageEntry) infoCache.get(String.valueOf(id)))) {
        entry = new ImageEntry();
      }

      infoCache.put(String.valueOf(id), entry);
      if (isPositive(data.length)) {
        entry.image = Image.createImage(data, constants[3], data.length);
        return;
      }

      entry.time = (int) (System.currentTimeMillis() / 1000L);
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
