/*
 * Holds a static list of SaveRecord entries, with at most one entry per session id, since
 * addOrReplace is the only method that adds. addOrReplace and remove key the list by matching each
 * record's session.id against a character's id. findByName and findById look entries up.
 * writeSummary, writeAll and describeAll turn the entries into text lines, depending on whether
 * each record reports itself active, due, or both. nextSummary walks the list round-robin through
 * the shared cursor, which cinitclone sets to -1.
 */
package app.game5;

import app.game.*;

public final class MessageQueue {
    private static ItemList entries;

    private static int[] constants;

    /**
     * Index of the entry nextSummary last returned or checked. It starts at -1, and any value
     * outside the list is reset to 0 before use.
     */
    public static int cursor;

    private static void initConstants() {
        (constants = new int[3])[0] = 0;
        MessageQueue.constants[1] = " ".length();
        MessageQueue.constants[2] = -" ".length();
    }

    public static void addOrReplace(final Item character, final String s) {
        // When parse gives null the call does nothing, so an existing entry for this character
        // stays as it was.
        final SaveRecord record = SaveRecord.parse(character, s);
        if (isNotNull(record)) {
            int i = MessageQueue.constants[0];
            // Only the first entry with this character's id is replaced, which keeps one entry per
            // id; a new id is appended at the end.
            while (isLess(i, MessageQueue.entries.size())) {
                if (isEqual(((SaveRecord) MessageQueue.entries.elementAt(i)).session.id, character.id)) {
                    MessageQueue.entries.setElementAt(record, i);
                    return;
                }
                ++i;
            }
            MessageQueue.entries.addElement(record);
        }
    }

    public static void remove(final Item character) {
        int i = MessageQueue.constants[0];
        while (isLess(i, MessageQueue.entries.size())) {
            if (isEqual(((SaveRecord) MessageQueue.entries.elementAt(i)).session.id, character.id)) {
                MessageQueue.entries.removeElementAt(i);
                return;
            }
            ++i;
        }
    }

    public static SaveRecord findByName(final String name) {
        int i = MessageQueue.constants[0];
        while (isLess(i, MessageQueue.entries.size())) {
            final SaveRecord saveRecord;
            // Exact, case-sensitive match on the record's name; the first match in list order
            // wins, and null is returned if none matches.
            if (isNonZero((saveRecord = (SaveRecord) MessageQueue.entries.elementAt(i)).name.equals(name) ? 1 : 0)) {
                return saveRecord;
            }
            ++i;
        }
        return null;
    }

    public static SaveRecord findById(final short id) {
        int i = MessageQueue.constants[0];
        while (isLess(i, MessageQueue.entries.size())) {
            final SaveRecord saveRecord;
            if (isEqual((saveRecord = (SaveRecord) MessageQueue.entries.elementAt(i)).session.id, id)) {
                return saveRecord;
            }
            ++i;
        }
        return null;
    }

    public static void writeSummary(final String s) {
        final ItemList list = new ItemList();
        int i = MessageQueue.constants[0];
        while (isLess(i, MessageQueue.entries.size())) {
            final SaveRecord saveRecord;
            if (isNonZero((saveRecord = (SaveRecord) MessageQueue.entries.elementAt(i)).isActive() ? 1 : 0)) {
                list.addElement(saveRecord);
            }
            ++i;
        }
        if (isPositive(list.size())) {
            // With exactly one active record, three lines describe it. With two or more, only the
            // first two in list order are named.
            if (isEqual(list.size(), MessageQueue.constants[1])) {
                final SaveRecord first = (SaveRecord) list.firstElement();
                Chat.add(s, Text.get(""));
                Chat.add(s, Text.get("") + first.session.name);
                Chat.add(s, Text.get("") + first.name + Text.get("") + first.name + Text.get(""));
            } else {
                final SaveRecord first = (SaveRecord) list.elementAt(MessageQueue.constants[0]);
                final SaveRecord second = (SaveRecord) list.elementAt(MessageQueue.constants[1]);
                Chat.add(s, Text.get(""));
                Chat.add(s, Text.get("") + first.session.name + Text.get("") + second.session.name);
                Chat.add(s, Text.get("") + first.name + Text.get("") + second.name + Text.get("") + first.name + Text.get("") + second.name + "");
            }
        }
        // One extra line is written when any entry is due. The closing line is written on every
        // call, even when the list is empty.
        if (isNonZero(MessageQueue.anyVisible() ? 1 : 0)) {
            Chat.add(s, Text.get(""));
        }
        Chat.add(s, Text.get(""));
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    public static ItemList describeAll() {
        final ItemList list = new ItemList();
        int i = MessageQueue.constants[0];
        while (isLess(i, MessageQueue.entries.size())) {
            final SaveRecord saveRecord = (SaveRecord) MessageQueue.entries.elementAt(i);
            // Each entry gives one line with its index. A second line follows when delay is
            // positive and a third when interval is positive, so an entry with both gives three
            // lines.
            list.addElement("" + i + "" + saveRecord.session.name + Text.get("") + saveRecord.name);
            if (isPositive(saveRecord.delay)) {
                list.addElement(Text.get("") + saveRecord.priority + "" + saveRecord.delay + Text.get("") + saveRecord.bound);
            }
            if (isPositive(saveRecord.interval)) {
                list.addElement(Text.get("") + saveRecord.level + "" + saveRecord.interval + Text.get("") + saveRecord.startedAt);
            }
            ++i;
        }
        return list;
    }

    // Returns the summary of the next entry after the cursor that is active or due, cycling through the list.
    public static String nextSummary() {
        if (isZero(MessageQueue.entries.size())) {
            return "";
        }
        // A cursor of -1, as set at start, or one left past the end after entries were removed, is
        // pulled back to 0.
        if (!isLess(MessageQueue.cursor, MessageQueue.entries.size()) || isNegative(MessageQueue.cursor)) {
            MessageQueue.cursor = MessageQueue.constants[0];
        }
        final int start = MessageQueue.cursor;
        do {
            // The cursor moves before the record is read, so the entry at start is checked last.
            // For three entries and cursor 0 the order is 1, 2, 0, and each entry is checked at
            // most once per call.
            final SaveRecord saveRecord = (SaveRecord) MessageQueue.entries.elementAt(MessageQueue.cursor = (MessageQueue.cursor + MessageQueue.constants[1]) % MessageQueue.entries.size());
            final int active = saveRecord.isActive() ? 1 : 0;
            final int due = saveRecord.isDue() ? 1 : 0;
            // Records that are both active and due get the combined text with level, interval,
            // priority and delay; the others get one of the two shorter forms.
            if (isNonZero(active) && isNonZero(due)) {
                return "" + Game2.getPlayer().name + Text.get("") + saveRecord.name + " " + saveRecord.level + "" + saveRecord.interval + Text.get("") + saveRecord.priority + "" + saveRecord.delay + Text.get("");
            }
            if (isNonZero(active)) {
                return "" + Game2.getPlayer().name + Text.get("") + saveRecord.name + " " + saveRecord.level + "" + saveRecord.interval + Text.get("");
            }
            if (isNonZero(due)) {
                return "" + Game2.getPlayer().name + Text.get("") + saveRecord.name + " " + saveRecord.priority + "" + saveRecord.delay + Text.get("");
            }
        } while (!isEqual(start, MessageQueue.cursor));
        // Reached when no entry is active or due; the cursor is then back where it began.
        return "";
    }

    public static boolean anyVisible() {
        int i = MessageQueue.constants[0];
        while (isLess(i, MessageQueue.entries.size())) {
            // Only isDue() is checked, so records that are active but not due do not count.
            if (isNonZero(((SaveRecord) MessageQueue.entries.elementAt(i)).isDue() ? 1 : 0)) {
                return true;
            }
            ++i;
        }
        return false;
    }

    public static void writeAll(final String s) {
        int i = MessageQueue.constants[0];
        while (isLess(i, MessageQueue.entries.size())) {
            final SaveRecord record = (SaveRecord) MessageQueue.entries.elementAt(i);
            // Records whose session id finds nothing through Game2.find are skipped. Records that
            // are neither active nor due give no line.
            if (isNotNull(Game2.find(record.session.id))) {
                final int active = record.isActive() ? 1 : 0;
                final int due = record.isDue() ? 1 : 0;
                if (isNonZero(active) && isNonZero(due)) {
                    Chat.add(s, Text.get("") + record.name + " " + record.session.name + Text.get("") + record.level + "" + record.interval + Text.get("") + record.priority + "" + record.delay + Text.get("") + record.elapsed() + Text.get(""));
                }
                else if (isNonZero(active)) {
                    Chat.add(s, Text.get("") + record.name + " " + record.session.name + Text.get("") + record.level + "" + record.interval + Text.get("") + record.elapsed() + Text.get(""));
                }
                else if (isNonZero(due)) {
                    final StringBuffer sb = new StringBuffer().append(Text.get("")).append(record.name).append(" ").append(record.session.name).append(Text.get("")).append(record.priority).append("").append(record.delay).append(Text.get(""));
                    int remaining;
                    // The remaining value is bound minus the session's current count. It is used
                    // only while delay is positive and the count is below bound: bound 5 and count
                    // 2 give 3, while a count of 5 or more gives 0.
                    if (isPositive(record.delay) && isLess(Game2.getCount(record.session.id), record.bound)) {
                        remaining = record.bound - Game2.getCount(record.session.id);
                    }
                    else {
                        remaining = MessageQueue.constants[0];
                    }
                    Chat.add(s, sb.append(remaining).toString());
                }
            }
            ++i;
        }
    }

    public static void clears() {
    }

    static {
        Static.regClass(47);
        cinitclone();
    }

    public static void cinitclone() {
        // initConstants must run first, because the cursor's starting value -1 is read from the
        // table it fills.
        initConstants();
        MessageQueue.entries = new ItemList();
        MessageQueue.cursor = MessageQueue.constants[2];
    }
}
