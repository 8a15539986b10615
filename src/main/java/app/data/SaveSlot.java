/*
 * Persists small values in device record stores, one record per named store, and describes a timed
 * slot that is written to and read from a single space-separated line. The static helpers all go
 * through readRecord and writeRecord, which open the store, touch record id 1 and close it again,
 * turning failures into null or silence. Instances read their clock from Game2.now(owner.id), so
 * owner must be set, as parse does, before remaining, isReady or isFinished is called.
 */
package app.data;
import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveSlot {

    private static int[] constants;

    static {
        Static.regClass(150);
        cinitclone();
    }

    public static void cinitclone() {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = -1;
        constants[3] = 2;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 6;
    }

    /**
     * Time elapsed since offset while size is positive, else 0; offset 100 and a clock of 130 give
     * 30, and a clock equal to offset gives 0.
     */
    public final int remaining() {
        if (size > 0 && Game2.now(owner.id) > offset) {
            return Game2.now(owner.id) - offset;
        }
        return constants[1];
    }

    /**
     * createIfNecessary is false here, so a missing store throws and yields null rather than being
     * created empty; the finally closes the store even when getRecord fails.
     */
    public static byte[] readRecord(java.lang.String name) {
        try {
            RecordStore store = RecordStore.openRecordStore("".concat(java.lang.String.valueOf(name)), constants[1] != 0);
            byte[] rec;
            try {
                rec = store.getRecord(constants[0]);
            } finally {
                store.closeRecordStore();
            }
            return rec;
        } catch (java.lang.Exception e) {
            return null;
        }
    }

    /**
     * Uses the same test as remaining, so this is true exactly when remaining() is positive.
     */
    public final boolean isReady() {
        if (size > 0 && Game2.now(owner.id) > offset) {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Returns -1 when nothing can be read, otherwise the first byte sign-extended, so a value
     * written as 200 comes back as -56.
     */
    public static int readByte(java.lang.String name) {
        byte[] data = readRecord(name);
        if (data == null) {
            return constants[2];
        }
        return data[constants[1]];
    }

    /**
     * Encoding failures, including a null value, are printed instead of thrown, and nothing is
     * written then.
     */
    public static void writeText(java.lang.String name, java.lang.String value) {
        try {
            java.lang.String charset = Compat.get("");
            writeRecord(name, value.getBytes(charset));
        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits the seven fields in the order parse reads them back; owner is not included and has to
     * be passed to parse.
     */
    public final java.lang.String serialize() {
        return name + " " + slot + " " + size + " " + offset + " " + start + " " + startOffset + " " + endOffset;
    }

    /**
     * Each try block catches on its own: a failure among slot, size and offset leaves the rest of
     * that block at 0, and any failure in the second block zeroes start and startOffset, with
     * endOffset set only when all three parse.
     */
    public static SaveSlot parse(Item owner, java.lang.String text) {
        SaveSlot s = new SaveSlot();
        s.owner = owner;
        java.lang.String[] parts = ServerConfig.split(text, " ");
        s.name = parts[constants[1]];
        try {
            s.slot = Integer.parseInt(parts[constants[0]]);
            s.size = Integer.parseInt(parts[constants[3]]);
            s.offset = Integer.parseInt(parts[constants[4]]);
        } catch (java.lang.Exception e) {
            s.start = constants[1];
            s.startOffset = constants[1];
        }
        try {
            s.start = Integer.parseInt(parts[constants[5]]);
            s.startOffset = Integer.parseInt(parts[constants[6]]);
            s.endOffset = Integer.parseInt(parts[constants[7]]);
        } catch (java.lang.Exception e) {
            s.start = constants[1];
            s.startOffset = constants[1];
        }
        // A line whose size and startOffset are both 0, or failed to parse, gives null instead of
        // an empty slot.
        if (s.size == 0 && s.startOffset == 0) {
            return null;
        }
        return s;
    }

    /**
     * Overwrites record 1 when the store has any record, otherwise adds the first one, which on a
     * fresh store gets id 1 so readRecord finds it. The store is created on demand and every
     * failure is dropped silently.
     */
    public static void writeRecord(java.lang.String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore("".concat(java.lang.String.valueOf(name)), constants[0] != 0);
            try {
                if (store.getNumRecords() > 0) {
                    store.setRecord(constants[0], data, constants[1], data.length);
                } else {
                    store.addRecord(data, constants[1], data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (java.lang.Exception ex) {
            // Ignore
        }
    }

    /**
     * True while a slot with a positive startOffset has not yet reached endOffset on the owner's
     * clock.
     */
    public final boolean isFinished() {
        if (startOffset > 0 && Game2.now(owner.id) < endOffset) {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Each deletion swallows its own failure, so a store that was never created does not stop the
     * rest.
     */
    public static void deleteAll() {
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
        deleteStore(Compat.get(""));
    }

    public static void writeByte(java.lang.String name, int value) {
        try {
            byte[] data = new byte[constants[0]];
            data[constants[1]] = (byte) value;
            writeRecord(name, data);
        } catch (java.lang.Exception e) {
            // Ignore
        }
    }

    private static void deleteStore(java.lang.String name) {
        try {
            RecordStore.deleteRecordStore("".concat(java.lang.String.valueOf(name)));
        } catch (java.lang.Exception e) {
            // Ignore
        }
    }

    /**
     * Returns null when the record is unreadable; if decoding with the charset throws, the
     * platform default encoding is used.
     */
    public static java.lang.String readString(java.lang.String name) {
        byte[] data = readRecord(name);
        if (data == null) {
            return null;
        }
        try {
            return new java.lang.String(data, Compat.get(""));
        } catch (java.lang.Exception e) {
            return new java.lang.String(data);
        }
    }

    /**
     * Resolves through the String class, so path should be absolute from the resource root; null
     * comes back when nothing matches.
     */
    public static InputStream openResource(java.lang.String path) {
        return "".getClass().getResourceAsStream(path);
    }

    public java.lang.String name;
    public int slot;
    public Item owner;
    public int size;
    public int offset;
    public int start;
    public int startOffset;
    public int endOffset;

    public static boolean enabled;
    public static long lastUpdate;
    public static int loadedCount;

    public static void clears() {}
}
