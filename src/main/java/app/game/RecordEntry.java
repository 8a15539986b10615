package app.game;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class RecordEntry
{
  public String name;
  public int lineCount;
  public int ttl;
  public int startTime;
  public int size;
  public int duration;
  public int expiry;
  public Item owner;

  private static int[] constants;

  public static boolean dirty;
  public static long lastSaved;
  public static int loadCount;

  // space-separated form, in the order parse reads it back
  public final String serialize()
  {
    return new StringBuffer().append(name).append(" ").append(lineCount).append(" ").append(ttl).append(" ").append(startTime).append(" ").append(size).append(" ").append(duration).append(" ").append(expiry).toString();
  }

  public final boolean isExpired()
  {
	  return isPositive(ttl) && isGreater(Game.countItem(owner.id), startTime) ? constants[0] != 0 : constants[1] != 0;
  }

  public final boolean isActive()
  {
	  return isPositive(duration) && isLess(Game.countItem(owner.id), expiry) ? constants[0] != 0 : constants[1] != 0;
  }

  public final int remainingTime()
  {
	  return isPositive(ttl) && isGreater(Game.countItem(owner.id), startTime) ? Game.countItem(owner.id) - startTime : constants[1];
  }

  public static RecordEntry parse(Item owner, String line)
  {
    RecordEntry entry = new RecordEntry();

    entry.owner = owner;
    String[] parts = Chat.split(line, " ");

    entry.name = parts[constants[1]];
    try
    {
      entry.lineCount = Integer.parseInt(parts[constants[0]]);

      entry.ttl = Integer.parseInt(parts[constants[3]]);

      entry.startTime = Integer.parseInt(parts[constants[4]]);
    }
    catch (Exception e)
    {
      entry.size = constants[1];

      entry.duration = constants[1];
    }

    try
    {
      entry.size = Integer.parseInt(parts[constants[5]]);

      entry.duration = Integer.parseInt(parts[constants[6]]);

      entry.expiry = Integer.parseInt(parts[constants[7]]);
    }
    catch (Exception e)
    {
      entry.size = constants[1];

      entry.duration = constants[1];
    }

    if (isZero(entry.ttl) && isZero(entry.duration)) {
      return null;
    }

    return entry;
  }

  public static void saveByte(String storeName, int value) {
    try {
      byte[] data = new byte[constants[0]];

      data[constants[1]] = (byte)value;

      saveBytes(storeName, data);
    } catch (Exception e) {
    }
  }

  public static int readFirstByte(String storeName) {
    byte[] data = load(storeName);

    return isNull(data) ? constants[2] : data[constants[1]];
  }

  public static InputStream openResource(String path)
  {
    return "".getClass().getResourceAsStream(path);
  }

  public static byte[] load(String storeName)
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore("".concat(String.valueOf(storeName)), constants[1] != 0);

      byte[] data;
      try {
        data = store.getRecord(constants[0]);
      } finally {
        store.closeRecordStore();
      }

      return data;
    } catch (Exception e) {
    }
    return null;
  }

  public static void saveBytes(String storeName, byte[] data)
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore("".concat(String.valueOf(storeName)), constants[0] != 0);

      try {
        if (isPositive(store.getNumRecords()))
          store.setRecord(constants[0], data, constants[1], data.length);
        else {
          store.addRecord(data, constants[1], data.length);
        }
      } finally {
        store.closeRecordStore();
      }
    } catch (Exception e) {
    }
  }

  public static String loadText(String storeName) {
    byte[] data = load(storeName);

    if (isNull(data)) {
      return null;
    }
    try {
      return new String(data, Strings.get(""));
    } catch (Exception e) {
    }
    return new String(data);
  }

  public static void saveText(String storeName, String text)
  {
    try
    {
      saveBytes(storeName, text.getBytes(Strings.get("")));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void deleteAll() {
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
    deleteStore(Strings.get(""));
  }

  private static void deleteStore(String storeName) {
    try {
      RecordStore.deleteRecordStore("".concat(String.valueOf(storeName)));
    } catch (Exception e) {
    }
  }

  static
  {
 Static.regClass(150);
    cinitclone();
  }

  public static void clears() {
  }

  public static void cinitclone() {
    initConstants();
  }

  private static boolean isPositive(int number)
  {
    return number > 0;
  }

  private static boolean isGreater(int left, int right)
  {
    return left > right;
  }

  private static boolean isLess(int left, int right)
  {
    return left < right;
  }

  private static boolean isZero(int number)
  {
    return number == 0;
  }

  private static boolean isNull(Object object)
  {
    return object == null;
  }

  private static void initConstants() {
    constants = new int[8];

    constants[0] = 1;

    constants[1] = (0x59 ^ 0x71) & (0xAA ^ 0x82 ^ 0xFFFFFFFF);

    constants[2] = -1;

    constants[3] = 2;

    constants[4] = 3;

    constants[5] = 4;

    constants[6] = (100 + 101) - 186 + 131 ^ (121 + 14) - 49 + 65;

    constants[7] = 6;
  }
}
