/*
 * Covers two areas. Per-item entries are parsed from space-separated lines and written back by
 * toRecordString in the same order, and their checks compare the game's count of the owner's item
 * with offset and extra. Static helpers store byte arrays, single bytes and encoded text in record
 * 1 of MIDP RecordStores named by the caller, ignoring errors.
 */
package app.game3;
import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveEntry {

    /**
     * The owner's id is the item whose count the checks read.
     */
    public Item owner;

    public String name;

    public int value;

    public static boolean enabled;

    public int limit;

    public int offset;

    public int minValue;

    public int rate;

    public int extra;

    public static long lastWriteTime;

    public static int flags;

    /**
     * Returns the count above offset while limit is positive, for example count 7 and offset 5
     * give 2; otherwise 0.
     */
    public final int remaining() {
        if (limit > 0 && Game.countItem(owner.id) > offset) {
            return Game.countItem(owner.id) - offset;
        }
        return 0;
    }

    /**
     * Uses the same condition as remaining(), so it is true exactly when remaining() is positive.
     */
    public final boolean isTimedOut() {
        if (limit > 0 && Game.countItem(owner.id) > offset) {
            return true;
        }
        return false;
    }

    /**
     * True while rate is positive and the count is below extra, for example extra 10 and count 4.
     */
    public final boolean isDue() {
        if (rate > 0 && Game.countItem(owner.id) < extra) {
            return true;
        }
        return false;
    }

    /**
     * Field order matches parts 0 to 6 in parse, so the output can be parsed back.
     */
    public final String toRecordString() {
        return name + " " + value + " " + limit + " " + offset + " " + minValue + " " + rate + " " + extra;
    }

    public static byte[] readRecord(String name) {
        try {
            // Opened without creating it, so a missing store throws, is caught, and gives null;
            // the finally block closes the store before returning.
            RecordStore rs = RecordStore.openRecordStore("" + name, false);
            byte[] data;
            try {
                data = rs.getRecord(1);
            } finally {
                rs.closeRecordStore();
            }
            return data;
        } catch (Exception e) {}
        return null;
    }

    public static void writeRecord(String name, byte[] data) {
        try {
            RecordStore rs = RecordStore.openRecordStore("" + name, true);
            try {
                // Overwrites record 1 if any record exists, else adds the first record, which
                // RecordStore numbers 1; any failure, including null data, is silently dropped.
                if (rs.getNumRecords() > 0) {
                    rs.setRecord(1, data, 0, data.length);
                } else {
                    rs.addRecord(data, 0, data.length);
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {}
    }

    private static void deleteRecord(String name) {
        try {
            // Deleting a store that does not exist throws and is ignored.
            RecordStore.deleteRecordStore("" + name);
        } catch (Exception e) {}
    }

    public static int readFirstByte(String name) {
        byte[] data = readRecord(name);
        if (data == null) return -1;
        // The byte is signed, so a stored 200 reads back as -56, and a stored 255 reads as -1, the
        // same as a missing record.
        return data[0];
    }

    public static void writeByte(String name, int value) {
        try {
            byte[] data = new byte[1];
            // The cast keeps only the low 8 bits of value.
            data[0] = (byte) value;
            writeRecord(name, data);
        } catch (Exception e) {}
    }

    public static String readText(String name) {
        byte[] data = readRecord(name);
        if (data == null) return null;
        try {
            return new String(data, Strings.lookup(""));
        } catch (Exception e) {
            // Falls back to the platform default encoding when the named one is rejected.
            return new String(data);
        }
    }

    public static void writeText(String name, String text) {
        try {
            byte[] data = text.getBytes(Strings.lookup(""));
            writeRecord(name, data);
        } catch (Exception e) {
            // Unlike the other writers, prints the failure; nothing is stored.
            e.printStackTrace();
        }
    }

    public static InputStream openResource(String name) {
        // Resolved through String's class, so a name without a leading slash is looked up relative
        // to java/lang; returns null when not found.
        return new String().getClass().getResourceAsStream(name);
    }

    public static SaveEntry parse(Item owner, String line) {
        SaveEntry result = new SaveEntry();
        result.owner = owner;

        String[] parts = Chat.split(line, " ");
        result.name = parts[0];

        // Stops at the first missing or bad field: earlier fields keep their values and later ones
        // stay 0, so "a 3 x" gives value 3, limit 0, offset 0.
        try {
            result.value = Integer.parseInt(parts[1]);
            result.limit = Integer.parseInt(parts[2]);
            result.offset = Integer.parseInt(parts[3]);
        } catch (Exception e) {
            result.minValue = 0;
            result.rate = 0;
        }

        // A missing or bad field here resets minValue and rate even if already parsed, so "n 1 2 3
        // 4 5" ends with minValue 0, rate 0 and extra 0.
        try {
            result.minValue = Integer.parseInt(parts[4]);
            result.rate = Integer.parseInt(parts[5]);
            result.extra = Integer.parseInt(parts[6]);
        } catch (Exception e) {
            result.minValue = 0;
            result.rate = 0;
        }

        // Callers must handle null, for example for "n 1 0 3" where limit and rate are both zero.
        if (result.limit == 0 && result.rate == 0) {
            return null;
        }

        return result;
    }

    public static void deleteAllRecords() {
        // Each of the thirteen deletions ignores its own failure, so one missing store does not
        // stop the rest.
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
        deleteRecord(Strings.lookup(""));
    }

    public static void cinitclone() {}

    public static void clears() {}

    static {
        // Registers the class with Static when it loads, then calls the empty cinitclone.
        Static.regClass(150);
        cinitclone();
    }
}
