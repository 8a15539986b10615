/*
 * Keeps a list of SaveData records, one per owning item id, and turns them into text. addEntry
 * parses data and either inserts it or replaces the record with the same id; removeEntry and the
 * two finders look records up by id or by label. nextLine uses the shared cursor to walk the list
 * round-robin and returns text for the first record that is active or expired. snapshot builds
 * listing lines, and dump and writeEntries append lines to a Config target. The static list and
 * cursor are created in cinitclone, which the static block runs once.
 */
package app.game4;

import app.game.*;

public final class CaptionRegistry
{
    private static ObjectList entries;
    public static int cursor;
    private static int[] constants;

    public static void addEntry(final Item item, final String data) {
        final SaveData parse;
        // A null parse leaves the list unchanged.
        if (isNotNull(parse = SaveData.parse(item, data))) {
            for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
                if (isEqual(((SaveData)CaptionRegistry.entries.elementAt(i)).owner.id, item.id)) {
                    // Replacing in place keeps the item's position, so nextLine's round-robin
                    // order stays stable and ids stay unique. An unseen id is appended at the end.
                    CaptionRegistry.entries.setElementAt(parse, i);
                    return;
                }
            }
            CaptionRegistry.entries.addElement(parse);
        }
    }
    
    public static String nextLine() {
        if (isZero(CaptionRegistry.entries.size())) {
            return "";
        }
        // Resets a cursor that is out of range, which covers the initial -1 and a list that has
        // shrunk since the last call.
        if (!isLess(CaptionRegistry.cursor, CaptionRegistry.entries.size()) || isNegative(CaptionRegistry.cursor)) {
            CaptionRegistry.cursor = CaptionRegistry.constants[0];
        }
        // Walk the entries round-robin, starting after the last one shown.
        final int cursor = CaptionRegistry.cursor;
        while (true) {
            // The cursor moves before each check, so the start entry is checked last. With 3
            // entries and cursor 0 the order is 1, 2, 0, and after entry 0 the cursor equals the
            // start again. On the first call the -1 becomes 0, so entry 1 is shown before entry 0.
            final SaveData item = (SaveData)CaptionRegistry.entries.elementAt(CaptionRegistry.cursor = (CaptionRegistry.cursor + CaptionRegistry.constants[1]) % CaptionRegistry.entries.size());
            final boolean active = item.isActive();
            final boolean expired = item.isExpired();
            // Active and expired records get both the level/timeLimit part and the lives/minValue
            // part. The two branches below each keep only one of those parts.
            if (isNonZero(active ? 1 : 0) && isNonZero(expired ? 1 : 0)) {
                return new StringBuffer().append(Game2.getPlayer().name).append(Strings.get("".intern())).append(item.label).append(" ").append(item.level).append("".intern()).append(item.timeLimit).append(Strings.get("".intern())).append(item.lives).append("".intern()).append(item.minValue).append(Strings.get("".intern())).toString();
            }
            if (isNonZero(active ? 1 : 0)) {
                return new StringBuffer().append(Game2.getPlayer().name).append(Strings.get("".intern())).append(item.label).append(" ").append(item.level).append("".intern()).append(item.timeLimit).append(Strings.get("".intern())).toString();
            }
            if (isNonZero(expired ? 1 : 0)) {
                return new StringBuffer().append(Game2.getPlayer().name).append(Strings.get("".intern())).append(item.label).append(" ").append(item.lives).append("".intern()).append(item.minValue).append(Strings.get("".intern())).toString();
            }
            // Returns an empty string once every entry has been checked and none was active or
            // expired.
            if (isEqual(cursor, CaptionRegistry.cursor)) {
                return "";
            }
        }
    }

    /**
     * Returns true as soon as any record isExpired, and false otherwise, including for an empty
     * list.
     */
    public static boolean hasEntries() {
        for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
            if (isNonZero(((SaveData)CaptionRegistry.entries.elementAt(i)).isExpired() ? 1 : 0)) {
                return CaptionRegistry.constants[1] != 0 ;
            }
        }
        return CaptionRegistry.constants[0] != 0;
    }

    
    /**
     * Builds one to three lines per record without changing the list. The first line holds the
     * index, owner name and label. A line for lives, minValue and maxValue follows only when
     * minValue > 0, and a line for level, timeLimit and score only when timeLimit > 0.
     */
    public static ObjectList snapshot() {
        final ObjectList list = new ObjectList();
        for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
            final SaveData item = (SaveData)CaptionRegistry.entries.elementAt(i);
            list.addElement(new StringBuffer().append(i).append("".intern()).append(item.owner.name).append(Strings.get("".intern())).append(item.label).toString());
            if (isPositive(item.minValue)) {
                list.addElement(new StringBuffer().append(Strings.get("".intern())).append(item.lives).append("".intern()).append(item.minValue).append(Strings.get("".intern())).append(item.maxValue).toString());
            }
            if (isPositive(item.timeLimit)) {
                list.addElement(new StringBuffer().append(Strings.get("".intern())).append(item.level).append("".intern()).append(item.timeLimit).append(Strings.get("".intern())).append(item.score).toString());
            }
        }
        return list;
    }
    
    /**
     * Collects only the active records first.
     */
    public static void dump(final String target) {
        final ObjectList list = new ObjectList();
        for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
            final SaveData entry;
            if (isNonZero((entry = (SaveData)CaptionRegistry.entries.elementAt(i)).isActive() ? 1 : 0)) {
                list.addElement(entry);
            }
        }
        if (isPositive(list.size())) {
            // Exactly one active record gets three lines.
            if (isEqual(list.size(), CaptionRegistry.constants[1])) {
                final SaveData item = (SaveData)list.firstElement();
                Config.append(target, Strings.get("".intern()));
                Config.append(target, new StringBuffer().append(Strings.get("".intern())).append(item.owner.name).toString());
                Config.append(target, new StringBuffer().append(Strings.get("".intern())).append(item.label).append(Strings.get("".intern())).append(item.label).append(Strings.get("".intern())).toString());
            }
            else {
                // With two or more active records only the first two are named; a third active
                // record is not written.
                final SaveData item2 = (SaveData)list.elementAt(CaptionRegistry.constants[0]);
                final SaveData item3 = (SaveData)list.elementAt(CaptionRegistry.constants[1]);
                Config.append(target, Strings.get("".intern()));
                Config.append(target, new StringBuffer().append(Strings.get("".intern())).append(item2.owner.name).append(Strings.get("".intern())).append(item3.owner.name).toString());
                Config.append(target, new StringBuffer().append(Strings.get("".intern())).append(item2.label).append(Strings.get("".intern())).append(item3.label).append(Strings.get("".intern())).append(item2.label).append(Strings.get("".intern())).append(item3.label).append("".intern()).toString());
            }
        }
        // An extra line is written when any record is expired, and the final line is written in
        // every case.
        if (isNonZero(hasEntries() ? 1 : 0)) {
            Config.append(target, Strings.get("".intern()));
        }
        Config.append(target, Strings.get("".intern()));
    }
    
    public static void writeEntries(final String target) {
        for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
            final SaveData item;
            // Records whose owner id Game.findItem does not find are skipped, and so are records
            // that are neither active nor expired.
            if (isNotNull(Game.findItem((item = (SaveData)CaptionRegistry.entries.elementAt(i)).owner.id))) {
                final boolean active = item.isActive();
                final boolean expired = item.isExpired();
                if (isNonZero(active ? 1 : 0) && isNonZero(expired ? 1 : 0)) {
                    Config.append(target, new StringBuffer().append(Strings.get("".intern())).append(item.label).append(" ").append(item.owner.name).append(Strings.get("".intern())).append(item.level).append("".intern()).append(item.timeLimit).append(Strings.get("".intern())).append(item.lives).append("".intern()).append(item.minValue).append(Strings.get("".intern())).append(item.remainingTime()).append(Strings.get("".intern())).toString());
                }
                else if (isNonZero(active ? 1 : 0)) {
                    Config.append(target, new StringBuffer().append(Strings.get("".intern())).append(item.label).append(" ").append(item.owner.name).append(Strings.get("".intern())).append(item.level).append("".intern()).append(item.timeLimit).append(Strings.get("".intern())).append(item.remainingTime()).append(Strings.get("".intern())).toString());
                }
                else if (isNonZero(expired ? 1 : 0)) {
                    // The last number is maxValue minus the owner's current count, but only when
                    // minValue > 0 and the count is below maxValue; otherwise it is 0. For
                    // example, maxValue 5 and a count of 2 give 3.
                    Config.append(target, new StringBuffer().append(Strings.get("".intern())).append(item.label).append(" ").append(item.owner.name).append(Strings.get("".intern())).append(item.lives).append("".intern()).append(item.minValue).append(Strings.get("".intern())).append(isPositive(item.minValue) && isLess(Game2.getCount(item.owner.id), item.maxValue) ? (item.maxValue - Game2.getCount(item.owner.id)) : CaptionRegistry.constants[0]).toString());
                }
            }
        }
    }
    
    /**
     * Returns the first record whose owner id matches, or null if none does. addEntry keeps at
     * most one record per id.
     */
    public static SaveData findEntry(final short id) {
        for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
            final SaveData item;
            if (isEqual((item = (SaveData)CaptionRegistry.entries.elementAt(i)).owner.id, id)) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Matches the label with String.equals. addEntry does not check labels, so if two records
     * share a label the first one is returned.
     */
    public static SaveData findByName(final String name) {
        for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
            final SaveData item;
            if (isNonZero((item = (SaveData)CaptionRegistry.entries.elementAt(i)).label.equals(name) ? 1 : 0)) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Removes the first record with the item's id. The cursor is not adjusted; nextLine resets it
     * if it ends up out of range.
     */
    public static void removeEntry(final Item item) {
        for (int i = CaptionRegistry.constants[0]; isLess(i, CaptionRegistry.entries.size()); ++i) {
            if (isEqual(((SaveData)CaptionRegistry.entries.elementAt(i)).owner.id, item.id)) {
                CaptionRegistry.entries.removeElementAt(i);
                return;
            }
        }
    }
    
    private static void initConstants() {
        (CaptionRegistry.constants = new int[3])[0] = 0;
        CaptionRegistry.constants[1] = 1;
        CaptionRegistry.constants[2] = -1;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    public static void clears() {
    }
    
    static {
        Static.regClass(47);
        cinitclone();
    }
    
    public static void cinitclone() {
        initConstants();
        // Running this again replaces the list with a new empty one. A cursor of -1 means no line
        // has been shown yet.
        CaptionRegistry.entries = new ObjectList();
        CaptionRegistry.cursor = CaptionRegistry.constants[2];
    }
}
