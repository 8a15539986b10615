/*
 * Keeps one progress record tied to an owning Item and stores single-record data in named MIDP
 * RecordStores. A record round-trips as a line of seven space-separated fields: serialize writes
 * it and parse reads it back. The instance checks compare Game.countItem(owner.id) against
 * startValue or maxValue, so owner must be set first, as parse does. The static helpers always use
 * record id 1 of a store, and they swallow storage errors: reads return null or -1, and writes
 * simply do nothing.
 */
package app.bot2;
import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveRecord {
    public static boolean loaded;

    public String name;

    public int level;

    public int total;

    public int startValue;

    public int currentValue;

    public int minValue;

    public int maxValue;

    /**
     * Must be non-null before remaining, isAvailable or isFinished is called, because each one
     * reads owner.id.
     */
    public Item owner;

    static {
        Static.regClass(150);
        cinitclone();
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    /**
     * Gives how far the owner's item count is above startValue, and only when total is positive.
     * For example, total 5, startValue 10 and a count of 14 give 4, while a count of 9 gives 0.
     * The count is read twice, so a change between the two reads shows in the result.
     */
    public final int remaining() {
        if (isPositive(this.total) && isGreater(Game.countItem(this.owner.id), this.startValue)) {
            return Game.countItem(this.owner.id) - this.startValue;
        }
        return 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    /**
     * Opens an existing store without creating it and returns record 1. The finally block closes
     * the store even if getRecord throws. Any exception, including a missing store, gives null.
     */
    public static byte[] readRecord(final String s) {
        try {
            final RecordStore store = RecordStore.openRecordStore("" + s, false);
            final byte[] record;
            try {
                record = store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
            return record;
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static int counter;

    /**
     * True in exactly the cases where remaining() would return a positive value.
     */
    public final boolean isAvailable() {
        if (isPositive(this.total) && isGreater(Game.countItem(this.owner.id), this.startValue)) {
            return " ".length() != 0;
        }
        return " ".length() == 0;
    }

    /**
     * Returns the first byte of record 1 as a signed value, so a stored 200 comes back as -56. A
     * missing store gives -1, which is the same value a stored -1 would give.
     */
    public static int readValue(final String s) {
        final byte[] record;
        if (isNull(record = readRecord(s))) {
            return -1;
        }
        return record[" ".length() - " ".length()];
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    public static long lastTime;

    /**
     * Field order matches the indexes parse reads, 0 to 6. A name containing a space would shift
     * every later field when the line is parsed back.
     */
    public final String serialize() {
        return new StringBuffer().append(this.name).append(" ").append(this.level).append(" ").append(this.total).append(" ").append(this.startValue).append(" ").append(this.currentValue).append(" ").append(this.minValue).append(" ").append(this.maxValue).toString();
    }

    /**
     * The two try blocks are independent. A bad level, total or startValue does not stop fields 4
     * to 6 from being read, and fields parsed before a failure keep their values. For example, "x
     * 2 abc" sets level 2, fails on the total, then fails on parts[4] (out of range). That leaves
     * total 0 and minValue 0, so the result is null.
     */
    public static SaveRecord parse(final Item owner, final String s) {
        final SaveRecord saveRecord = new SaveRecord();
        saveRecord.owner = owner;
        final String[] parts = Messenger.split(s, " ");
        saveRecord.name = parts[" ".length() - " ".length()];
        try {
            saveRecord.level = Integer.parseInt(parts["  ".length() - " ".length()]);
            saveRecord.total = Integer.parseInt(parts[2]);
            saveRecord.startValue = Integer.parseInt(parts[3]);
        }
        catch (Exception ex) {
            // Zeroed here, but the next block overwrites them whenever fields 4 and 5 parse.
            saveRecord.currentValue = " ".length() - " ".length();
            saveRecord.minValue = " ".length() - " ".length();
        }
        try {
            saveRecord.currentValue = Integer.parseInt(parts[4]);
            saveRecord.minValue = Integer.parseInt(parts[5]);
            saveRecord.maxValue = Integer.parseInt(parts[6]);
        }
        catch (Exception ex2) {
            saveRecord.currentValue = " ".length() - " ".length();
            saveRecord.minValue = " ".length() - " ".length();
        }
        // a record with neither a total nor a minimum is rejected
        if (isZero(saveRecord.total) && isZero(saveRecord.minValue)) {
            return null;
        }
        return saveRecord;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Encodes with the charset named by Strings.decode. An encoding or storage failure is only
     * printed.
     */
    public static void writeText(final String s, final String s2) {
        try {
            writeRecord(s, s2.getBytes(Strings.decode("")));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks the path up through the class of String and returns null when the resource is not
     * found.
     */
    public static InputStream openResource(final String s) {
        return "".getClass().getResourceAsStream(s);
    }

    /**
     * Creates the store if needed. If the store already holds any record, record 1 is overwritten
     * in place; otherwise the bytes are added as a new record. All errors are ignored.
     */
    public static void writeRecord(final String s, final byte[] array) {
        try {
            final RecordStore store = RecordStore.openRecordStore("" + s, true);
            try {
                if (isPositive(store.getNumRecords())) {
                    store.setRecord(1, array, " ".length() - " ".length(), array.length);
                }
                else {
                    store.addRecord(array, " ".length() - " ".length(), array.length);
                }
            } finally {
                store.closeRecordStore();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * True when minValue is positive and the owner's count is still below maxValue. For example,
     * minValue 1, maxValue 50 and a count of 30 give true.
     */
    public final boolean isFinished() {
        if (isPositive(this.minValue) && isLess(Game.countItem(this.owner.id), this.maxValue)) {
            return " ".length() != 0;
        }
        return " ".length() == 0;
    }

    /**
     * Deletes thirteen stores, each through its own guarded call, so a missing store does not stop
     * the rest from being deleted.
     */
    public static void deleteAllRecords() {
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
        deleteRecordStore(Strings.decode(""));
    }

    /**
     * Ignores every failure, such as a store that does not exist or is still open.
     */
    private static void deleteRecordStore(final String s) {
        try {
            RecordStore.deleteRecordStore("" + s);
        }
        catch (Exception ex) {}
    }

    public static void cinitclone() {
    }

    /**
     * Decodes with the charset named by Strings.decode and falls back to the platform default
     * charset if that decoding throws.
     */
    public static String readText(final String s) {
        final byte[] record;
        if (isNull(record = readRecord(s))) {
            return null;
        }
        try {
            return new String(record, Strings.decode(""));
        }
        catch (Exception ex) {
            return new String(record);
        }
    }

    public static void clears() {
    }

    /**
     * Keeps only the low 8 bits of n, so 300 is stored as 44.
     */
    public static void writeByte(final String s, final int n) {
        try {
            final byte[] b = new byte[" ".length()];
            b[" ".length() - " ".length()] = (byte)n;
            writeRecord(s, b);
        }
        catch (Exception ex) {}
    }
}
