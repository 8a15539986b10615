/*
 * Keeps a static list of SaveEntry records and turns their timed-out and due states into text.
 * register adds entries, replacing one whose owner id matches the character instead of adding a
 * second. unregister, findById and findByName also maintain or search the list. report and dump
 * append lines through LevelConfig.appendLine under the given key, summary returns one status
 * string per call while stepping a shared round-robin cursor, and describe builds a list of lines.
 * The static initializer must run cinitclone before any other use, because every loop reads the
 * constants array it fills.
 */
package app.game3;
import app.game.*;

public final class EntryTracker
{
    /**
     * Index of the entry that summary last looked at. It is -1 after init, and summary resets it
     * to 0 whenever it is out of range, so an outside write cannot make summary read past the
     * list.
     */
    public static int cursor;
    private static ObjectList entries;
    /**
     * Filled by initConstants with 0, 1 and -1, used as loop start, step or count, and the
     * cursor's starting value.
     */
    private static int[] constants;

    static {
        Static.regClass(47);
        cinitclone();
    }
    
    /**
     * Writes a notice for timed-out entries, with separate wording for exactly one and for more
     * than one, and no notice when none has timed out. A line for due entries follows when
     * hasPendingFlag is true, and a closing line is always appended.
     */
    public static void report(final String s) {
        final ObjectList list = new ObjectList();
        for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
            final SaveEntry saveEntry;
            if (isNonZero((saveEntry = (SaveEntry)EntryTracker.entries.elementAt(i)).isTimedOut() ? 1 : 0)) {
                list.addElement(saveEntry);
            }
        }
        // The labeled block lets the single-entry branch skip the two-entry lines with a break.
        timedOut: {
            if (isPositive(list.size())) {
                if (isEqual(list.size(), EntryTracker.constants[1])) {
                    final SaveEntry saveEntry2 = (SaveEntry)list.firstElement();
                    LevelConfig.appendLine(s, StringTable.lookup(""));
                    LevelConfig.appendLine(s, new StringBuffer().append(StringTable.lookup("")).append(saveEntry2.owner.name).toString());
                    LevelConfig.appendLine(s, new StringBuffer().append(StringTable.lookup("")).append(saveEntry2.name).append(StringTable.lookup("")).append(saveEntry2.name).append(StringTable.lookup("")).toString());
                    break timedOut;
                }
                // With three or more timed-out entries, only the first two are named and the ones
                // after index 1 are left out of the text.
                final SaveEntry saveEntry3 = (SaveEntry)list.elementAt(EntryTracker.constants[0]);
                final SaveEntry saveEntry4 = (SaveEntry)list.elementAt(EntryTracker.constants[1]);
                LevelConfig.appendLine(s, StringTable.lookup(""));
                LevelConfig.appendLine(s, new StringBuffer().append(StringTable.lookup("")).append(saveEntry3.owner.name).append(StringTable.lookup("")).append(saveEntry4.owner.name).toString());
                LevelConfig.appendLine(s, new StringBuffer().append(StringTable.lookup("")).append(saveEntry3.name).append(StringTable.lookup("")).append(saveEntry4.name).append(StringTable.lookup("")).append(saveEntry3.name).append(StringTable.lookup("")).append(saveEntry4.name).append("").toString());
            }
        }
        if (isNonZero(hasPendingFlag() ? 1 : 0)) {
            LevelConfig.appendLine(s, StringTable.lookup(""));
        }
        LevelConfig.appendLine(s, StringTable.lookup(""));
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    /**
     * A null parse leaves the list untouched. Otherwise the first entry with the character's id is
     * overwritten in place, keeping its position, and only when none matches is the new entry
     * appended at the end.
     */
    public static void register(final Item character, final String s) {
        final SaveEntry parse;
        if (isNotNull(parse = SaveEntry.parse(character, s))) {
            for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
                if (isEqual(((SaveEntry)EntryTracker.entries.elementAt(i)).owner.id, character.id)) {
                    EntryTracker.entries.setElementAt(parse, i);
                    return;
                }
            }
            EntryTracker.entries.addElement(parse);
        }
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    /**
     * Writes one line per entry whose owner World.findSlot still finds. Entries that are neither
     * timed out nor due, or whose owner is not found, produce nothing. The combined line carries
     * value/limit, minValue/rate and remaining(), while the single-state lines carry only their
     * own part.
     */
    public static void dump(final String s) {
        for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
            final SaveEntry saveEntry;
            if (isNotNull(World.findSlot((saveEntry = (SaveEntry)EntryTracker.entries.elementAt(i)).owner.id))) {
                final int n = saveEntry.isTimedOut() ? 1 : 0;
                final int n2 = saveEntry.isDue() ? 1 : 0;
                if (isNonZero(n) && isNonZero(n2)) {
                    LevelConfig.appendLine(s, new StringBuffer().append(StringTable.lookup("")).append(saveEntry.name).append(" ").append(saveEntry.owner.name).append(StringTable.lookup("")).append(saveEntry.value).append("").append(saveEntry.limit).append(StringTable.lookup("")).append(saveEntry.minValue).append("").append(saveEntry.rate).append(StringTable.lookup("")).append(saveEntry.remaining()).append(StringTable.lookup("")).toString());
                }
                else if (isNonZero(n)) {
                    LevelConfig.appendLine(s, new StringBuffer().append(StringTable.lookup("")).append(saveEntry.name).append(" ").append(saveEntry.owner.name).append(StringTable.lookup("")).append(saveEntry.value).append("").append(saveEntry.limit).append(StringTable.lookup("")).append(saveEntry.remaining()).append(StringTable.lookup("")).toString());
                }
                else if (isNonZero(n2)) {
                    final StringBuffer append = new StringBuffer().append(StringTable.lookup("")).append(saveEntry.name).append(" ").append(saveEntry.owner.name).append(StringTable.lookup("")).append(saveEntry.minValue).append("").append(saveEntry.rate).append(StringTable.lookup(""));
                    int remaining;
                    // The remaining count is extra minus World.countFor for the owner, floored at
                    // 0. With rate 2, extra 5 and a count of 3 it prints 2, while a rate of 0 or a
                    // count of 5 or more prints 0.
                    if (isPositive(saveEntry.rate) && isLess(World.countFor(saveEntry.owner.id), saveEntry.extra)) {
                        remaining = saveEntry.extra - World.countFor(saveEntry.owner.id);
                    }
                    else {
                        remaining = EntryTracker.constants[0];
                    }
                    LevelConfig.appendLine(s, append.append(remaining).toString());
                }
            }
        }
    }
    
    /**
     * Linear search that returns the earliest entry whose name equals s, or null when none does.
     */
    public static SaveEntry findByName(final String s) {
        for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
            final SaveEntry saveEntry;
            if (isNonZero((saveEntry = (SaveEntry)EntryTracker.entries.elementAt(i)).name.equals(s) ? 1 : 0)) {
                return saveEntry;
            }
        }
        return null;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * Removes only the first entry with the character's id and then stops; nothing happens when
     * none matches.
     */
    public static void unregister(final Item character) {
        for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
            if (isEqual(((SaveEntry)EntryTracker.entries.elementAt(i)).owner.id, character.id)) {
                EntryTracker.entries.removeElementAt(i);
                return;
            }
        }
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Returns a status line for the next flagged entry after cursor and leaves cursor on it, so
     * repeated calls cycle through the flagged entries. The start index itself is checked last:
     * with 3 entries and cursor 1 the order is 2, 0, 1, and if none is timed out or due the cursor
     * ends back at 1 and an empty string is returned. An empty list returns an empty string
     * without touching cursor.
     */
    public static String summary() {
        if (isZero(EntryTracker.entries.size())) {
            return "";
        }
        // Covers the initial -1 and a cursor left too large after entries were removed.
        if (!isLess(EntryTracker.cursor, EntryTracker.entries.size()) || isNegative(EntryTracker.cursor)) {
            EntryTracker.cursor = EntryTracker.constants[0];
        }
        final int cursor = EntryTracker.cursor;
        while (true) {
            final SaveEntry saveEntry;
            // The cursor is advanced before the entry is read, so a one-entry list checks index 0
            // once and then meets the start test.
            final int n = (saveEntry = (SaveEntry)EntryTracker.entries.elementAt(EntryTracker.cursor = (EntryTracker.cursor + EntryTracker.constants[1]) % EntryTracker.entries.size())).isTimedOut() ? 1 : 0;
            final int n2 = saveEntry.isDue() ? 1 : 0;
            if (isNonZero(n) && isNonZero(n2)) {
                return new StringBuffer("").append(World.getPlayer().name).append(StringTable.lookup("")).append(saveEntry.name).append(" ").append(saveEntry.value).append("").append(saveEntry.limit).append(StringTable.lookup("")).append(saveEntry.minValue).append("").append(saveEntry.rate).append(StringTable.lookup("")).toString();
            }
            if (isNonZero(n)) {
                return new StringBuffer("").append(World.getPlayer().name).append(StringTable.lookup("")).append(saveEntry.name).append(" ").append(saveEntry.value).append("").append(saveEntry.limit).append(StringTable.lookup("")).toString();
            }
            if (isNonZero(n2)) {
                return new StringBuffer("").append(World.getPlayer().name).append(StringTable.lookup("")).append(saveEntry.name).append(" ").append(saveEntry.minValue).append("").append(saveEntry.rate).append(StringTable.lookup("")).toString();
            }
            if (isEqual(cursor, EntryTracker.cursor)) {
                return "";
            }
        }
    }
    
    private static void initConstants() {
        constants = new int[3];
        EntryTracker.constants[0] = 0;
        EntryTracker.constants[1] = " ".length();
        EntryTracker.constants[2] = -" ".length();
    }
    
    /**
     * Returns true as soon as any entry's isDue returns true, and false for an empty list.
     */
    public static boolean hasPendingFlag() {
        for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
            if (isNonZero(((SaveEntry)EntryTracker.entries.elementAt(i)).isDue() ? 1 : 0)) {
                return EntryTracker.constants[1] != 0;
            }
        }
        return EntryTracker.constants[0] != 0;
    }
    
    /**
     * The constants must be filled first because the cursor's -1 comes from them. Calling this
     * again empties the list and resets the cursor.
     */
    public static void cinitclone() {
        initConstants();
        EntryTracker.entries = new ObjectList();
        EntryTracker.cursor = EntryTracker.constants[2];
    }
    
    /**
     * Each entry gives an index-prefixed owner-and-name line. It also gives a minValue/rate/extra
     * line only when rate is positive, and a value/limit/offset line only when limit is positive,
     * so one entry yields one to three strings.
     */
    public static ObjectList describe() {
        final ObjectList list = new ObjectList();
        for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
            final SaveEntry saveEntry = (SaveEntry)EntryTracker.entries.elementAt(i);
            list.addElement(new StringBuffer().append(i).append("").append(saveEntry.owner.name).append(StringTable.lookup("")).append(saveEntry.name).toString());
            if (isPositive(saveEntry.rate)) {
                list.addElement(new StringBuffer().append(StringTable.lookup("")).append(saveEntry.minValue).append("").append(saveEntry.rate).append(StringTable.lookup("")).append(saveEntry.extra).toString());
            }
            if (isPositive(saveEntry.limit)) {
                list.addElement(new StringBuffer().append(StringTable.lookup("")).append(saveEntry.value).append("").append(saveEntry.limit).append(StringTable.lookup("")).append(saveEntry.offset).toString());
            }
        }
        return list;
    }
    
    /**
     * The short id is widened to int for the comparison with owner.id; returns the first match or
     * null.
     */
    public static SaveEntry findById(final short n) {
        for (int i = EntryTracker.constants[0]; isLess(i, EntryTracker.entries.size()); ++i) {
            final SaveEntry saveEntry;
            if (isEqual((saveEntry = (SaveEntry)EntryTracker.entries.elementAt(i)).owner.id, n)) {
                return saveEntry;
            }
        }
        return null;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    public static void clears() {
    }
}
