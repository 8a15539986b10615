/*
 * Instances hold one trade rule for an owner item, written by serialize as space-separated fields
 * and read back by parse. isSelling, isBuying and amountForSale compare the item count reported by
 * Game against the stored thresholds. The static methods wrap RecordStore, naming each store by a
 * key. saveRecord replaces the existing record when the store has one and otherwise adds one; the
 * read helpers return null or a fallback when the store is missing or access fails.
 */
package app.overlay;

import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveRecord {

    public Item owner;
    public String key;
    public int id;
    public int expiry;
    public int startTime;
    public int value;
    public int duration;
    public int limit;
    public static boolean debugMode;
    public static int count;
    public static long lastSaved;
    private static int[] constants;

    /**
     * Surplus above startTime, for example 12 held with startTime 5 gives 7; when expiry is not
     * positive or there is no surplus, a table value is returned.
     */
    public final int amountForSale() {
        if (isPositive(expiry) && isGreater(Game.countItem(owner.id), startTime))
            return Game.countItem(owner.id) - startTime;
        else
            return constants[1];
    }

    /**
     * Fields are joined with single spaces so parse can split them; a null key is written as the
     * text null.
     */
    public final String serialize() {
        return key + " " + id + " " + expiry + " " + startTime + " " + value + " " + duration + " " + limit;
    }

    public static SaveRecord parse(Item owner, String str) {
        SaveRecord saveRecord = new SaveRecord();
        saveRecord.owner = owner;
        String[] parts = Messenger.split(str, " ");
        saveRecord.key = parts[constants[1]];
        // If this group fails, value and duration are reset, but fields parsed before the failure
        // keep their values.
        try {
            saveRecord.id = Integer.parseInt(parts[constants[0]]);
            saveRecord.expiry = Integer.parseInt(parts[constants[3]]);
            saveRecord.startTime = Integer.parseInt(parts[constants[4]]);
        } catch (Exception e) {
            saveRecord.value = constants[1];
            saveRecord.duration = constants[1];
        }
        // Parsed in a separate block, so a string lacking these trailing fields still keeps the
        // ones read above.
        try {
            saveRecord.value = Integer.parseInt(parts[constants[5]]);
            saveRecord.duration = Integer.parseInt(parts[constants[6]]);
            saveRecord.limit = Integer.parseInt(parts[constants[7]]);
        } catch (Exception e) {
            saveRecord.value = constants[1];
            saveRecord.duration = constants[1];
        }
        // A rule with zero expiry and zero duration can neither sell nor buy, so callers must
        // handle a null result.
        if (isZero(saveRecord.expiry) && isZero(saveRecord.duration))
            return null;
        else
            return saveRecord;
    }

    /**
     * Same condition as amountForSale; each branch returns a boolean derived from the table.
     */
    public final boolean isSelling() {
        if (isPositive(expiry) && isGreater(Game.countItem(owner.id), startTime))
            return constants[0] != 0;
        else
            return constants[1] != 0;
    }

    /**
     * Mirrors isSelling, but tests duration and whether the held count is below limit.
     */
    public final boolean isBuying() {
        if (isPositive(duration) && isLess(Game.countItem(owner.id), limit))
            return constants[0] != 0;
        else
            return constants[1] != 0;
    }

    /**
     * The charset name comes from Text.decode; if encoding throws, the trace is printed and
     * nothing is saved.
     */
    public static void saveText(String str, String str1) {
        try {
            saveRecord(str, str1.getBytes(Text.decode("")));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Looks the resource up through the String class; getResourceAsStream returns null when it is
     * not found.
     */
    public static InputStream openResource(String name) {
        return "        ".getClass().getResourceAsStream(name);
    }

    /**
     * Only the low eight bits of value are kept, so 300 is stored as 44; errors are ignored.
     */
    public static void saveByte(String key, int value) {
        try {
            byte[] data = new byte[constants[0]];
            data[constants[1]] = (byte) value;
            saveRecord(key, data);
        } catch (Exception ex) {
        }
    }

    public static void saveRecord(String key, byte[] data) {
        try {
            // A null key becomes the store name null; the table flag decides whether a missing
            // store is created, and any failure is swallowed silently.
            RecordStore store = RecordStore.openRecordStore("".concat(String.valueOf(key)), constants[0] != 0);
            try {
                if (isPositive(store.getNumRecords()))
                    store.setRecord(constants[0], data, constants[1], data.length);
                else
                    store.addRecord(data, constants[1], data.length);
            } finally {
                // Closing in finally releases the store even when setRecord or addRecord throws.
                store.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }

    public static byte[] readRecord(String key) {
        try {
            // Any exception, such as a missing store or record, makes this method return null.
            RecordStore store = RecordStore.openRecordStore("".concat(String.valueOf(key)), constants[1] != 0);
            byte[] record;
            try {
                record = store.getRecord(constants[0]);
            } finally {
                store.closeRecordStore();
            }
            return record;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The byte comes back signed, so a stored 200 reads as -56; a missing record gives a table
     * fallback instead.
     */
    public static int readFirstByte(String key) {
        byte[] data;
        if (isNull(data = readRecord(key)))
            return constants[2];
        else
            return data[constants[1]];
    }

    private static void deleteRecord(String key) {
        try {
            RecordStore.deleteRecordStore("".concat(String.valueOf(key)));
        } catch (Exception e) {
        }
    }

    public static void clearAllRecords() {
        // Thirteen stores are deleted by decoded name; each failure is ignored, so the later
        // deletions still run.
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
        deleteRecord(Text.decode(""));
    }

    public static String readString(String key) {
        byte[] data;
        if (isNull(data = readRecord(key)))
            return null;
        try {
            // If the named charset throws, the platform default charset is used instead.
            return new String(data, Text.decode(""));
        } catch (Exception e) {
        }
        return new String(data);
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isGreater(int i, int j) {
        return i > j;
    }

    private static boolean isLess(int i, int j) {
        return i < j;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * Builds the eight values read by parse, the record helpers and the checks; the static
     * initializer calls this before any use.
     */
    private static void initConstants() {
        constants = new int[8];
        constants[0] = " ".length();
        constants[1] =  - "        ".length() & (03 ^ 07);
        constants[2] = -" ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0x62 ^ 8 ^ (0x65 ^ 0xb);
        constants[6] = 100 + 101 - 186 + 131 ^ 121 + 14 - 49 + 65;
        constants[7] = 0x4f ^ 6 ^ (0x3a ^ 0x75);
    }

    public static void clears() {
    }

    public static void cinitclone() {
      	initConstants();
    }

    static {
    	Static.regClass(150);
        initConstants();
    }
}
