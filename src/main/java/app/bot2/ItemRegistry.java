/*
 * Tracks save records in a static list, holding at most one per owner id, and turns them into text
 * reports. addOrReplace is the only path that adds records, so lookups and remove can stop at the
 * first id match. describeNext walks the list round-robin through the shared cursor, while
 * writeDetails and dumpAll send messages to a target through Messenger and listSummary returns
 * lines to the caller. cinitclone creates the list and sets the cursor to -1 from the static
 * initializer.
 */
package app.bot2;
import app.game.*;

public final class ItemRegistry {
    private static int[] intConstants;
    private static IntList items;
    /**
     * Position of the record last returned by describeNext; any value outside the list, such as
     * the initial -1, is reset to 0 on the next call.
     */
    public static int cursor;
    
    private static void initConstants() {
    	intConstants = new int[3];
    	intConstants[0] = 0;
    	intConstants[1] = 1;
    	intConstants[2] = -1;
    }

    public static void addOrReplace(final Item owner, final String desc) {
        // A null parse result leaves the list unchanged; otherwise a record with the same owner id
        // is overwritten in place, keeping its position, and only a new id is appended.
        final SaveRecord rec = SaveRecord.parse(owner, desc);
        if (isNotNull(rec)) { 
            for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) {
                final SaveRecord r1 = (SaveRecord) ItemRegistry.items.elementAt(i);
                if (isIntEqual(r1.owner.id, owner.id)) {
                    ItemRegistry.items.setElementAt(rec, i);
                    return;
                }
            }
            ItemRegistry.items.addElement(rec);
        }
    }
    
    /**
     * Linear scan that returns the first record whose name equals the argument, or null when none
     * does.
     */
    public static SaveRecord findByName(final String name) {
        for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) { // 0
            final SaveRecord r = (SaveRecord) ItemRegistry.items.elementAt(i);
            if (isNonZero(r.name.equals(name) ? 1 : 0)) {
                return r;
            }
        }
        return null;
    }
    
    /**
     * The short key widens to int for the comparison with owner.id; returns null when no record
     * matches.
     */
    public static SaveRecord findByKey(final short id) {
        for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) { // 0
            final SaveRecord r = (SaveRecord) ItemRegistry.items.elementAt(i);
            if (isIntEqual(r.owner.id, id)) {
                return r;
            }
        }
        return null;
    }
    
    public static void remove(final Item owner) {
        // Stops after the first match, which is enough because addOrReplace keeps owner ids
        // unique.
        for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) { // 0
            if (isIntEqual(((SaveRecord)ItemRegistry.items.elementAt(i)).owner.id, owner.id)) {
                ItemRegistry.items.removeElementAt(i);
                break;
            }
        }
    }
    
    /**
     * Returns an empty string for an empty list, or when no record is available or finished.
     */
    public static String describeNext() {
        if (isZero(ItemRegistry.items.size())) { // 0
            return "";
        }
        if (!isLessThan(ItemRegistry.cursor, ItemRegistry.items.size()) || isNegative(ItemRegistry.cursor)) { // 0
            ItemRegistry.cursor = intConstants[0]; // 0
        }
        final int start = ItemRegistry.cursor;
        do {
            // The cursor advances before the record is read, so after a reset to 0 the scan starts
            // at index 1; with 3 records it checks 1, 2, 0 and stops once back at the start,
            // having seen each record once. With one record, 0 steps to 0 and that single record
            // is checked.
            ItemRegistry.cursor = (ItemRegistry.cursor + intConstants[1]) % ItemRegistry.items.size(); // 1
            final SaveRecord r = (SaveRecord) ItemRegistry.items.elementAt(ItemRegistry.cursor);
            final boolean hasTotal = r.isAvailable();
            final boolean hasHp = r.isFinished();
            // Records that are both available and finished get the longest text; the cursor stays
            // on the returned record so the next call continues after it.
            if (isNonZero(hasTotal ? 1 : 0) && isNonZero(hasHp ? 1 : 0)) {
                return new StringBuffer("").append(Game2.getPlayer().name).append(Strings.get("")).append(r.name).append(" ").append(r.level).append("").append(r.total).append(Strings.get("")).append(r.currentValue).append("").append(r.minValue).append(Strings.get("")).toString();
            }
            if (isNonZero(hasTotal ? 1 : 0)) {
                return new StringBuffer("").append(Game2.getPlayer().name).append(Strings.get("")).append(r.name).append(" ").append(r.level).append("").append(r.total).append(Strings.get("")).toString();
            }
            if (isNonZero(hasHp ? 1 : 0)) {
                return new StringBuffer("").append(Game2.getPlayer().name).append(Strings.get("")).append(r.name).append(" ").append(r.currentValue).append("").append(r.minValue).append(Strings.get("")).toString();
            }
        } while (!isIntEqual(start, ItemRegistry.cursor));
        return "";
    }
    
    /**
     * True as soon as one record reports isFinished; false for an empty list.
     */
    public static boolean anyFlagged() {
        for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) { // 0
            final SaveRecord r = (SaveRecord) ItemRegistry.items.elementAt(i);
            if (isNonZero(r.isFinished() ? 1 : 0)) {
                return intConstants[1] != 0;
            }
        }
        return intConstants[0] != 0;
    }
    
    /**
     * Each record yields one header line with its index, owner name and record name, plus a value
     * line when minValue is positive and a level line when total is positive, giving one to three
     * lines per record.
     */
    public static IntList listSummary() {
        final IntList result = new IntList();
        for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) { // 0
            final SaveRecord r = (SaveRecord) ItemRegistry.items.elementAt(i);
            result.addElement(new StringBuffer().append(i).append("").append(r.owner.name).append(Strings.get("")).append(r.name).toString());
            if (isPositive(r.minValue)) {
                result.addElement(new StringBuffer().append(Strings.get("")).append(r.currentValue).append("").append(r.minValue).append(Strings.get("")).append(r.maxValue).toString());
            }
            if (isPositive(r.total)) {
                result.addElement(new StringBuffer().append(Strings.get("")).append(r.level).append("").append(r.total).append(Strings.get("")).append(r.startValue).toString());
            }
        }
        return result;
    }
    
    public static void writeDetails(final String target) {
        for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) { // 0
            final SaveRecord r = (SaveRecord) ItemRegistry.items.elementAt(i);
            // Records whose owner id Game2.findById cannot resolve send nothing.
            if (!isNotNull(Game2.findById(r.owner.id))) {
                continue;
            }
            final boolean hasTotal = r.isAvailable();
            final boolean hasHp = r.isFinished();
            if (isNonZero(hasTotal ? 1 : 0) && isNonZero(hasHp ? 1 : 0)) {
                Messenger.send(target, new StringBuffer().append(Strings.get("")).append(r.name).append(" ").append(r.owner.name).append(Strings.get("")).append(r.level).append("").append(r.total).append(Strings.get("")).append(r.currentValue).append("").append(r.minValue).append(Strings.get("")).append(r.remaining()).append(Strings.get("")).toString());
            }
            else if (isNonZero(hasTotal ? 1 : 0)) {
                Messenger.send(target, new StringBuffer().append(Strings.get("")).append(r.name).append(" ").append(r.owner.name).append(Strings.get("")).append(r.level).append("").append(r.total).append(Strings.get("")).append(r.remaining()).append(Strings.get("")).toString());
            }
            else {
                // Records that are neither available nor finished are skipped.
                if (!isNonZero(hasHp ? 1 : 0)) {
                    continue;
                }
                final StringBuffer sb = new StringBuffer().append(Strings.get("")).append(r.name).append(" ").append(r.owner.name).append(Strings.get("")).append(r.currentValue).append("").append(r.minValue).append(Strings.get(""));
                int defeated;
                // defeated is maxValue minus the current amount when minValue is positive and the
                // amount is below maxValue, otherwise 0; for maxValue 10 and amount 7 it is 3.
                if (isPositive(r.minValue) && isLessThan(Game2.getAmount(r.owner.id), r.maxValue)) {
                    defeated = r.maxValue - Game2.getAmount(r.owner.id);
                }
                else {
                    defeated = intConstants[0];
                }
                Messenger.send(target, sb.append(defeated).toString());
            }
        }
    }
    
    public static void dumpAll(final String target) {
        // Only available records are considered, and at most the first two are reported.
        final IntList trackable = new IntList();
        for (int i = intConstants[0]; isLessThan(i, ItemRegistry.items.size()); ++i) { // 0
            final SaveRecord r = (SaveRecord) ItemRegistry.items.elementAt(i);
            final boolean hasTotal = r.isAvailable();
            if (isNonZero(hasTotal ? 1 : 0)) {
                trackable.addElement(r);
            }
        }
        if (isPositive(trackable.size())) {
            // One record gives three messages naming it alone; two or more give three messages
            // that pair the first and second.
            if (isIntEqual(trackable.size(), intConstants[1])) {
                final SaveRecord r2 = (SaveRecord)trackable.firstElement();
                Messenger.send(target, Strings.get(""));
                Messenger.send(target, new StringBuffer().append(Strings.get("")).append(r2.owner.name).toString());
                Messenger.send(target, new StringBuffer().append(Strings.get("")).append(r2.name).append(Strings.get("")).append(r2.name).append(Strings.get("")).toString());
            }
            else {
                final SaveRecord r2 = (SaveRecord)trackable.elementAt(intConstants[0]);
                final SaveRecord r3 = (SaveRecord)trackable.elementAt(intConstants[1]);
                Messenger.send(target, Strings.get(""));
                Messenger.send(target, new StringBuffer().append(Strings.get("")).append(r2.owner.name).append(Strings.get("")).append(r3.owner.name).toString());
                Messenger.send(target, new StringBuffer().append(Strings.get("")).append(r2.name).append(Strings.get("")).append(r3.name).append(Strings.get("")).append(r2.name).append(Strings.get("")).append(r3.name).append("").toString());
            }
        }
        if (isNonZero(anyFlagged() ? 1 : 0)) {
            Messenger.send(target, Strings.get(""));
        }
        // This closing message is sent every time, even when no record is available.
        Messenger.send(target, Strings.get(""));
    }

    public static void cinitclone() {
        initConstants();
        items = new IntList();
        // Starts outside the list so that describeNext resets it before its first step.
        ItemRegistry.cursor = intConstants[2]; // -1
    }

    public static void clears() {
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isIntEqual(int a, int b) {
        return a == b;
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }
    static {
        Static.regClass(47);
        cinitclone();
    }
}
