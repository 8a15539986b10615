/*
 * Serves two purposes. Instances are parsed from space-separated text linked to an Item, and they
 * compare the player's count of that item with their thresholds to report surplus for sale,
 * finished or ready. The static helpers store bytes, text or a single byte in the first record of
 * a named RMS record store, and read, load or delete them. Writes, reads and deletes swallow
 * storage errors, so callers get null, a fallback value or nothing.
 */
package app.overlay2;

import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveSlot {
    public String name;
    public int index;
    public int duration;
    public int startTime;
    public int level;
    public int cooldown;
    public int expiry;
    public Item owner;
    public static long lastTick;
    public static int counter;
    public static boolean loaded;
    private static int[] constants;

    /**
     * With a positive duration, any items held beyond startTime are the surplus; for example,
     * holding 12 with startTime 10 returns 2, and otherwise the table default is returned.
     */
    public final int amountForSale() {
        if (SaveSlot.isPositive(this.duration) && SaveSlot.isGreater(Game.countItem(this.owner.id), this.startTime)) {
            return Game.countItem(this.owner.id) - this.startTime;
        }
        return constants[1];
    }

    public final boolean isFinished() {
        if (SaveSlot.isPositive(this.duration) && SaveSlot.isGreater(Game.countItem(this.owner.id), this.startTime)) {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    /**
     * Uses the same pattern as isFinished but with cooldown and expiry, and it is true while the
     * held count is still below expiry.
     */
    public final boolean isReady() {
        if (SaveSlot.isPositive(this.cooldown) && SaveSlot.isLess(Game.countItem(this.owner.id), this.expiry)) {
            return constants[0] != 0;
        }
        return constants[1] != 0;
    }

    public final String describe() {
        return this.name + " " + this.index + " " + this.duration + " " + this.startTime + " " + this.level + " " + this.cooldown + " " + this.expiry;
    }

    /**
     * The numbers are parsed in two groups; if one field in a group is missing or not numeric, the
     * rest of that group keeps its defaults and level and cooldown are reset, and the other group
     * is still parsed.
     */
    public static SaveSlot parse(Item owner, String data) {
        SaveSlot slot = new SaveSlot();
        slot.owner = owner;
        String[] parts = Bot.split(data, " ");
        slot.name = parts[constants[1]];
        try {
            slot.index = Integer.parseInt(parts[constants[0]]);
            slot.duration = Integer.parseInt(parts[constants[3]]);
            slot.startTime = Integer.parseInt(parts[constants[4]]);
        }
        catch (Exception e) {
            slot.level = constants[1];
            slot.cooldown = constants[1];
        }
        try {
            slot.level = Integer.parseInt(parts[constants[5]]);
            slot.cooldown = Integer.parseInt(parts[constants[6]]);
            slot.expiry = Integer.parseInt(parts[constants[7]]);
        }
        catch (Exception e) {
            slot.level = constants[1];
            slot.cooldown = constants[1];
        }
        // A slot with zero duration and zero cooldown has no sale rule and no readiness rule, so
        // null is returned and it should be dropped.
        if (SaveSlot.isZero(slot.duration) && SaveSlot.isZero(slot.cooldown)) {
            return null;
        }
        return slot;
    }

    public static void writeRecord(String name, byte[] data) {
        try {
            // The create flag comes from the table; an existing first record is overwritten in
            // place, otherwise one is added, and the store is closed even if the write fails.
            RecordStore store = RecordStore.openRecordStore("" + name, constants[0] != 0);
            try {
                if (SaveSlot.isPositive(store.getNumRecords())) {
                    store.setRecord(constants[0], data, constants[1], data.length);
                } else {
                    store.addRecord(data, constants[1], data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        }
        catch (Exception e) {
        }
    }

    public static byte[] readRecord(String name) {
        try {
            // Any failure, such as a missing store or record, turns into null, and the store is
            // closed before the result is returned.
            RecordStore store = RecordStore.openRecordStore("" + name, constants[1] != 0);
            byte[] result;
            try {
                result = store.getRecord(constants[0]);
            } finally {
                store.closeRecordStore();
            }
            return result;
        }
        catch (Exception e) {
            return null;
        }
    }

    public static void saveText(String name, String text) {
        try {
            // The charset name comes from a Strings lookup; if encoding fails, the stack trace is
            // printed and nothing is stored.
            SaveSlot.writeRecord(name, text.getBytes(Strings.get("")));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readText(String name) {
        byte[] data = SaveSlot.readRecord(name);
        if (SaveSlot.isNull(data)) {
            return null;
        }
        try {
            // If the named charset is not supported, the platform default decoding is used instead
            // of failing.
            return new String(data, Strings.get(""));
        }
        catch (Exception e) {
            return new String(data);
        }
    }

    public static void writeByte(String name, int value) {
        try {
            byte[] data = new byte[constants[0]];
            // Only the low 8 bits are kept; for example, 300 is stored as 44.
            data[constants[1]] = (byte)value;
            SaveSlot.writeRecord(name, data);
        }
        catch (Exception e) {
        }
    }

    /**
     * A missing record returns the table fallback; since Java bytes are signed, a stored 200 comes
     * back as -56.
     */
    public static int readFirstByte(String name) {
        byte[] data = SaveSlot.readRecord(name);
        if (SaveSlot.isNull(data)) {
            return constants[2];
        }
        return data[constants[1]];
    }

    public static InputStream openResource(String name) {
        // Loads a packaged resource through the String class, and the result is null when no
        // resource has that name.
        return "".getClass().getResourceAsStream(name);
    }

    private static void deleteRecord(String name) {
        try {
            RecordStore.deleteRecordStore("" + name);
        }
        catch (Exception e) {
        }
    }

    /**
     * Deletes the store for each of thirteen Strings lookups, and a store that is missing is
     * skipped silently by deleteRecord.
     */
    public static void deleteAll() {
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
        SaveSlot.deleteRecord(Strings.get(""));
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    // table of small integer constants used above
    private static void initConstants() {
        constants = new int[8];
        SaveSlot.constants[0] = " ".length();
        SaveSlot.constants[1] = (0x59 ^ 0x71) & ~(0xAA ^ 0x82);
        SaveSlot.constants[2] = - " ".length();
        SaveSlot.constants[3] = "  ".length();
        SaveSlot.constants[4] = "   ".length();
        SaveSlot.constants[5] = 0x62 ^ 8 ^ (0x65 ^ 0xB);
        SaveSlot.constants[6] = 100 + 101 - 186 + 131 ^ 121 + 14 - 49 + 65;
        SaveSlot.constants[7] = 0x4F ^ 6 ^ (0x3A ^ 0x75);
    }

    static {
        // The class is registered before the constants table is filled, and every method that
        // indexes constants depends on that table.
        Static.regClass(150);
        SaveSlot.cinitclone();
    }

    public static void cinitclone() {
        SaveSlot.initConstants();
    }

    public static void clears() {
    }
}
