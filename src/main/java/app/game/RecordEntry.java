/*
 * Describes one trade rule for an owning Item and converts it to and from a seven-field,
 * space-separated line. The sell fields apply while the owner's held count exceeds keepAtLeast,
 * and the buy fields apply while it is below stockAtMost. That count is read from Game.countItem
 * on each call, so the answers follow the live inventory. The static methods wrap the MIDP
 * RecordStore API: each store keeps its payload in record 1, and failures are swallowed, so
 * callers see null, -1 or no change.
 */
package app.game;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class RecordEntry
{
  public String name;
  public int sellPrice;
  public int sellPer;
  public int keepAtLeast;
  public int buyPrice;
  public int buyPer;
  public int stockAtMost;
  public Item owner;

  private static int[] constants;

  public static boolean dirty;
  public static long lastSaved;
  public static int loadCount;

  // space-separated form, in the order parse reads it back
  public final String serialize()
  {
    return new StringBuffer().append(name).append(" ").append(sellPrice).append(" ").append(sellPer).append(" ").append(keepAtLeast).append(" ").append(buyPrice).append(" ").append(buyPer).append(" ").append(stockAtMost).toString();
  }

  public final boolean isSelling()
  {
	  // constants[0] is 1 and constants[1] is 0, so this yields true only when sellPer is above
	  // zero and the count is above keepAtLeast. For example, a count of 12 with keepAtLeast 10
	  // gives true, and a count of 10 gives false.
	  return isPositive(sellPer) && isGreater(Game.countItem(owner.id), keepAtLeast) ? constants[0] != 0 : constants[1] != 0;
  }

  public final boolean isBuying()
  {
	  return isPositive(buyPer) && isLess(Game.countItem(owner.id), stockAtMost) ? constants[0] != 0 : constants[1] != 0;
  }

  public final int amountForSale()
  {
	  return isPositive(sellPer) && isGreater(Game.countItem(owner.id), keepAtLeast) ? Game.countItem(owner.id) - keepAtLeast : constants[1];
  }

  public static RecordEntry parse(Item owner, String line)
  {
    RecordEntry entry = new RecordEntry();

    entry.owner = owner;
    String[] parts = Chat.split(line, " ");

    // constants 1, 0 and 3 to 7 resolve to indexes 0 to 6, the same field order serialize writes.
    entry.name = parts[constants[1]];
    try
    {
      entry.sellPrice = Integer.parseInt(parts[constants[0]]);

      entry.sellPer = Integer.parseInt(parts[constants[3]]);

      entry.keepAtLeast = Integer.parseInt(parts[constants[4]]);
    }
    catch (Exception e)
    {
      entry.buyPrice = constants[1];

      entry.buyPer = constants[1];
    }

    try
    {
      // The buy fields are parsed in their own try, so a line with only the four sell parts still
      // returns an entry, with buyPrice and buyPer set to 0.
      entry.buyPrice = Integer.parseInt(parts[constants[5]]);

      entry.buyPer = Integer.parseInt(parts[constants[6]]);

      entry.stockAtMost = Integer.parseInt(parts[constants[7]]);
    }
    catch (Exception e)
    {
      entry.buyPrice = constants[1];

      entry.buyPer = constants[1];
    }

    // An entry that neither sells nor buys is dropped as null, so callers must check the result.
    if (isZero(entry.sellPer) && isZero(entry.buyPer)) {
      return null;
    }

    return entry;
  }

  public static void saveByte(String storeName, int value) {
    try {
      // The record is one byte long, and the cast keeps only the low 8 bits, so a value of 300 is
      // stored as 44.
      byte[] data = new byte[constants[0]];

      data[constants[1]] = (byte)value;

      saveBytes(storeName, data);
    } catch (Exception e) {
    }
  }

  public static int readFirstByte(String storeName) {
    byte[] data = load(storeName);

    // A store that cannot be read gives -1; otherwise the byte is sign-extended, so a stored 200
    // reads back as -56.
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
      // The create flag is constants[1], which is 0, so a missing store throws and yields null
      // rather than an empty new store.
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
      // This open creates the store if needed. Record 1 is overwritten when any record exists, and
      // otherwise the first add in a fresh store receives ID 1, which load then reads.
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
    // Thirteen store names come from Strings.get, and deleteStore ignores any store that is
    // absent.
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
    // Indexes 0 to 7 hold 1, 0, -1, 2, 3, 4, 5 and 6, serving as true/false flags, record and
    // field positions, and the unread-byte result.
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
