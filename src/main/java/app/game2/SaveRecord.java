/*
 * Stores small values in MIDP record stores, with one record per store, and models a saved entry
 * that is parsed from and serialized to a space-separated line. readRecord and writeRecord do all
 * store access, and the byte and string helpers build on them. Store errors are swallowed and
 * become null, -1 or a skipped write. A parsed record measures progress by comparing
 * Game.countItem for its owner's id with startTime and endTime.
 */
package app.game2;

import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveRecord {
    public static int pendingCount;
    public static long lastSaveTime;
    public static boolean dirty;
    public Item owner;
    public String name;
    public int count;
    public int durationMs;
    public int startTime;
    public int score;
    public int activeCount;
    public int endTime;
    
    private static int[] CONSTANTS;
    
    /**
     * Returns how far the owner's item count has risen past startTime, but only while durationMs
     * is positive. For example, startTime 5 and a count of 8 give 3, and any count of 5 or less
     * gives 0.
     */
    public final int getRemaining() {
        if (isPositive(this.durationMs) && isGreater(Game.countItem(this.owner.id), this.startTime)) {
            return Game.countItem(this.owner.id) - this.startTime;
        }
        return CONSTANTS[1];
    }
    
    /**
     * True under exactly the test getRemaining uses, so it is true whenever getRemaining returns a
     * positive value.
     */
    public final boolean isExpired() {
        if (isPositive(this.durationMs) && isGreater(Game.countItem(this.owner.id), this.startTime)) {
            return CONSTANTS[0] != 0;
        }
        return CONSTANTS[1] != 0;
    }
    
    /**
     * True while activeCount is positive and the owner's item count is still below endTime.
     */
    public final boolean isActive() {
        if (isPositive(this.activeCount) && isLess(Game.countItem(this.owner.id), this.endTime)) {
            return CONSTANTS[0] != 0;
        }
        return CONSTANTS[1] != 0;
    }
    
    // fields are space separated: name count duration start, then optionally score active end
    public static SaveRecord parse(final Item owner, final String s) {
        final SaveRecord saveRecord = new SaveRecord();
        saveRecord.owner = owner;
        final String[] parts = ScreenManager.split(s, " ");
        saveRecord.name = parts[CONSTANTS[1]];
        try {
            // Reads indices 1, 2 and 3. A missing or non-numeric field stops parsing at that
            // point, and fields already set keep their values.
            saveRecord.count = Integer.parseInt(parts[CONSTANTS[0]]);
            saveRecord.durationMs = Integer.parseInt(parts[CONSTANTS[3]]);
            saveRecord.startTime = Integer.parseInt(parts[CONSTANTS[4]]);
        }
        catch (Exception ex) {
            "".length();
            saveRecord.score = CONSTANTS[1];
            saveRecord.activeCount = CONSTANTS[1];
        }
        try {
            // Reads the optional indices 4, 5 and 6. On failure, score and activeCount fall back
            // to 0, so a line that has a score and activeCount but no endTime keeps neither.
            saveRecord.score = Integer.parseInt(parts[CONSTANTS[5]]);
            saveRecord.activeCount = Integer.parseInt(parts[CONSTANTS[6]]);
            saveRecord.endTime = Integer.parseInt(parts[CONSTANTS[7]]);
        }
        catch (Exception ex) {
            "".length();
            saveRecord.score = CONSTANTS[1];
            saveRecord.activeCount = CONSTANTS[1];
        }
        // A record with neither a duration nor an active count is dropped. For example, "a 2 0 5"
        // returns null, while "a 2 100 5" returns a record.
        if (isZero(saveRecord.durationMs) && isZero(saveRecord.activeCount)) {
            return null;
        }
        return saveRecord;
    }
    
    /**
     * Returns the first byte of record 1 sign-extended, so a stored 200 reads back as -56. A
     * missing or unreadable store gives -1, which is also what a stored 255 yields.
     */
    public static int readFirstByte(final String s) {
        final byte[] record = readRecord(s);
        if (isNull(record)) {
            return CONSTANTS[2];
        }
        return record[CONSTANTS[1]];
    }
    
    /**
     * Only the low 8 bits of n are kept.
     */
    public static void writeByte(final String s, final int n) {
        try {
        	byte[] dat = new byte[CONSTANTS[0]];
            dat[CONSTANTS[1]] = (byte)n;
            writeRecord(s, dat);
        }
        catch (Exception ex2) {
            "".length();
        }
    }
    
    public static String readString(final String s) {
        final byte[] record = readRecord(s);
        if (isNull(record)) {
            return null;
        }
        try {
            // Decodes with the charset named by StringDecoder. If that charset is unsupported, it
            // falls back to the platform default encoding.
            return new String(record, StringDecoder.decode(""));
        }
        catch (Exception ex) {
            "".length();
            return new String(record);
        }
    }
    
    public static void writeString(final String s, final String s2) {
        try {
            writeRecord(s, s2.getBytes(StringDecoder.decode("")));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static byte[] readRecord(final String s) {
        try {
            // The store is opened with createIfNecessary false, so a store that was never written
            // throws and the method returns null instead of creating an empty store.
            final RecordStore recordStore = RecordStore.openRecordStore("".concat(String.valueOf(s)), CONSTANTS[1] != 0);
            final byte[] record;
            try {
                // Only record id 1 is read, which is the single record that writeRecord keeps in
                // each store.
                record = recordStore.getRecord(CONSTANTS[0]);
            } finally {
                recordStore.closeRecordStore();
            }
            return record;
        }
        catch (Exception ex) {
            "".length();
            return null;
        }
    }
    
    public static void writeRecord(final String s, final byte[] array) {
        try {
            final RecordStore fpenRecordStore = RecordStore.openRecordStore("".concat(String.valueOf(s)), CONSTANTS[0] != 0);
            try {
                // Overwrites record 1 once the store has any record; otherwise it adds one, which
                // gets id 1 in a newly created store.
                if (isPositive(fpenRecordStore.getNumRecords())) {
                    fpenRecordStore.setRecord(CONSTANTS[0], array, CONSTANTS[1], array.length);
                    "".length();
                    if ("  ".length() <= ((0xe9 ^ 0xc5) & ~(0x97 ^ 0xbb))) {
                        return;
                    }
                }
                else {
                    fpenRecordStore.addRecord(array, CONSTANTS[1], array.length);
                    "".length();
                }
            }
            finally {
                fpenRecordStore.closeRecordStore();
            }
        }
        catch (Exception ex) {
            "".length();
        }
    }
    
    /**
     * Deletes thirteen stores in turn. A store that is missing or cannot be deleted is skipped
     * without stopping the rest.
     */
    public static void deleteAll() {
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
    }
    
    private static void deleteStore(final String s) {
        try {
            RecordStore.deleteRecordStore("".concat(String.valueOf(s)));
        }
        catch (Exception ex) {
            "".length();
        }
    }
    
    public static InputStream openResource(final String s) {
        // The name is resolved through the String class, so a name without a leading slash is
        // looked up relative to that class's package.
        return "".getClass().getResourceAsStream(s);
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Writes all seven fields in the order parse reads them, so the output parses back to the same
     * values as long as name contains no space.
     */
    public final String serialize() {
        return String.valueOf(this.name) + " " + this.count + " " + this.durationMs + " " + this.startTime + " " + this.score + " " + this.activeCount + " " + this.endTime;
    }
    
    private static void initConstants() {
        (CONSTANTS = new int[8])[0] = " ".length();
        SaveRecord.CONSTANTS[1] = (0x59 ^ 0x71) & ~(0xAA ^ 0x82);
        SaveRecord.CONSTANTS[2] = -" ".length();
        SaveRecord.CONSTANTS[3] = "  ".length();
        SaveRecord.CONSTANTS[4] = "   ".length();
        SaveRecord.CONSTANTS[5] = (0x62 ^ 8 ^ (0x65 ^ 0xb));
        SaveRecord.CONSTANTS[6] = (100 + 101 - 186 + 131 ^ 121 + 14 - 49 + 65);
        SaveRecord.CONSTANTS[7] = (0x4f ^ 6 ^ (0x3a ^ 0x75));
    }

    public static void cinitclone()
    {
      initConstants();
    }

    public static void clears()
    {
    }

    /**
     * Every method here indexes CONSTANTS, which stays null until cinitclone runs at the end of
     * this block.
     */
    static
    {
      Static.regClass(150);
      cinitclone();
    }
}
