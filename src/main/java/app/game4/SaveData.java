/*
 * Parses and describes space-separated item records and stores small values in the device's record
 * stores. parse turns one line into a SaveData tied to an item; isActive, isExpired and
 * remainingTime compare the owner's item count against the parsed thresholds. The static helpers
 * keep one record per named store, always record 1. String and byte helpers are built on
 * writeRecord and readRecord, and clearAll deletes a fixed set of stores.
 */
package app.game4;

import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveData {
    public Item owner;
    public String label;
    public int level;
    public int timeLimit;
    public int score;
    public int lives;
    public int minValue;
    public int maxValue;
    public static long lastSaved;
    public static boolean dirty;
    public static int count;

    static {
        Static.regClass(150);
        cinitclone();
    }

    public static void cinitclone() {
    }

    /**
     * Fields are taken by position after the label. For example, "a 1 2" fails at index 3, so
     * score, lives, minValue and maxValue stay 0, but it is still returned because timeLimit is 2.
     * A line with both timeLimit and minValue at 0 returns null.
     */
    public static SaveData parse(Item owner, String line) {
        String[] parts;
        SaveData saveData = new SaveData();
        saveData.owner = owner;
        String[] firstParts = parts = Config.split(line, " ");
        saveData.label = firstParts[0];
        String[] source = parts;
        int index = 1;
        try {
            saveData.level = Integer.parseInt(source[index]);
            source = parts;
            index = 2;
            saveData.timeLimit = Integer.parseInt(source[index]);
            source = parts;
            index = 3;
            saveData.score = Integer.parseInt(source[index]);
        }
        catch (Exception exception) {
            saveData.lives = 0;
            saveData.minValue = 0;
        }
        int extraIndex = 4;
        try {
            saveData.lives = Integer.parseInt(parts[extraIndex]);
            source = parts;
            extraIndex = 5;
            saveData.minValue = Integer.parseInt(source[extraIndex]);
            source = parts;
            extraIndex = 6;
            saveData.maxValue = Integer.parseInt(source[extraIndex]);
        }
        catch (Exception exception) {
            saveData.lives = 0;
            saveData.minValue = 0;
        }
        boolean noTimeLimit = 0 == saveData.timeLimit;
        if (noTimeLimit && 0 == saveData.minValue) {
            return null;
        }
        return saveData;
    }

    public final boolean isActive() {
        boolean result = true;
        // True when there is a time limit and the owner's item count is above score.
        if (this.timeLimit > 0 && Game.countItem(this.owner.id) > this.score) {
            return result;
        }
        return false;
    }

    public final boolean isExpired() {
        boolean result = true;
        // True when minValue is set and the owner's item count is below maxValue.
        if (this.minValue > 0 && Game.countItem(this.owner.id) < this.maxValue) {
            return result;
        }
        return false;
    }

    public final int remainingTime() {
        // For example, a count of 12 with score 5 returns 7; otherwise it returns 0.
        if (this.timeLimit > 0 && Game.countItem(this.owner.id) > this.score) {
            return Game.countItem(this.owner.id) - this.score;
        }
        return 0;
    }

    public final String describe() {
        // Writes the seven fields in the order parse reads them, so the output parses back to the
        // same values.
        StringBuffer buffer = new StringBuffer();
        StringBuffer withLabel = buffer.append(this.label).append(" ");
        StringBuffer withLevel = withLabel.append(this.level).append(" ");
        StringBuffer withTimeLimit = withLevel.append(this.timeLimit).append(" ");
        StringBuffer withScore = withTimeLimit.append(this.score).append(" ");
        StringBuffer withLives = withScore.append(this.lives).append(" ");
        StringBuffer withMinValue = withLives.append(this.minValue).append(" ");
        return withMinValue.append(this.maxValue).toString();
    }

    public static void writeRecord(String name, byte[] data) {
        try {
            // Passing true creates the store if it is missing.
            RecordStore recordStore = RecordStore.openRecordStore(new StringBuffer().append("").append(name).toString(), true);
            try {
                // Overwrites record 1 when the store already has records, and otherwise adds the
                // first one.
                if (recordStore.getNumRecords() > 0) {
                    int recordId = 1;
                    recordStore.setRecord(recordId, data, 0, data.length);
                } else {
                    recordStore.addRecord(data, 0, data.length);
                }
            } finally {
                recordStore.closeRecordStore();
            }
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public static byte[] readRecord(String name) {
        try {
            // Passing false makes a missing store throw, and that is reported as null.
            RecordStore recordStore = RecordStore.openRecordStore(new StringBuffer().append("").append(name).toString(), false);
            byte[] record;
            try {
                record = recordStore.getRecord(1);
            } finally {
                recordStore.closeRecordStore();
            }
            return record;
        }
        catch (Exception exception) {
            return null;
        }
    }

    public static void saveString(String name, String value) {
        try {
            SaveData.writeRecord(name, value.getBytes(Strings.decode("")));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static String readString(String name) {
        byte[] data = SaveData.readRecord(name);
        if (null == data) {
            return null;
        }
        try {
            return new String(data, Strings.decode(""));
        }
        catch (Exception exception) {
            // Falls back to the platform's default encoding when the named one fails.
            return new String(data);
        }
    }

    private static void deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(new StringBuffer().append("").append(name).toString());
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public static void writeByte(String name, int value) {
        try {
            byte[] data = new byte[1];
            byte[] buffer = data;
            // Keeps only the low eight bits, so 300 is stored as 44.
            buffer[0] = (byte)value;
            SaveData.writeRecord(name, buffer);
        }
        catch (Exception exception) {
            // empty catch block
        }
    }

    public static int readFirstByte(String name) {
        byte[] data = SaveData.readRecord(name);
        if (null == data) {
            return -1;
        }
        // Bytes are signed, so a stored 200 reads back as -56, and a stored 255 reads as -1, the
        // same as a missing record.
        return data[0];
    }

    public static InputStream openResource(String path) {
        Class type = "".getClass();
        return type.getResourceAsStream(path);
    }

    /**
     * Failures are ignored inside deleteStore, so a missing store does not stop the remaining
     * deletions.
     */
    public static void clearAll() {
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
        SaveData.deleteStore(Strings.decode(""));
    }

    public static void clears() {
    }
}
