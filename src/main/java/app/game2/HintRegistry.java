/*
 * Keeps a static list of SaveRecord entries and turns it into text. register parses a line into a
 * record, replacing the entry whose owner id matches the item or else appending. clear, findByKey
 * and findByName search the same list from the front. nextHintText walks the list from a shared
 * cursor, while describeAll, writeSummary and writeDetails build lines or send them through
 * Chat.say. The static block runs cinitclone first, because the list and constants are null until
 * then.
 */
package app.game2;

import app.game.*;

public final class HintRegistry {
    /**
     * Holds SaveRecord objects, cast back on every read; register is the only method that adds to
     * it.
     */
    private static IntQueue entries;
    /**
     * Index of the record last reported by nextHintText; it starts at -1, and any out-of-range
     * value set from outside is reset on the next call.
     */
    public static int cursor;

    static {
        Static.regClass(47);
        cinitclone();
    }

    /**
     * Small table read in place of the literals 0, 1 and -1; it is filled by initConstants.
     */
    private static int[] constants;

    /**
     * When parsing yields null nothing changes; otherwise the first entry with the same owner id
     * is overwritten in place, so its position in the list is kept.
     */
    public static void register(Item item, String line) {
        SaveRecord rec = SaveRecord.parse(item, line);
        if (isNotNull(rec)) {
            int i = constants[0];
            while (isLess(i, entries.size())) {
                // replace an existing record of the same item
                if (isEqual(((SaveRecord) entries.elementAt(i)).owner.id, item.id)) {
                    entries.setElementAt(rec, i);
                    return;
                }
                i++;
            }
            entries.addElement(rec);
        }
    }

    // Cycles through the records and describes the next one that is expired or active.
    public static String nextHintText() {
        if (isZero(entries.size())) {
            return "";
        }
        // Both tests are always evaluated (non-short-circuit |); with 3 entries a cursor of -1 or
        // 5 becomes 0.
        if (!isLess(cursor, entries.size()) | isNegative(cursor)) {
            cursor = constants[0];
        }
        // Remembering the start lets the loop stop after exactly one lap of the list.
        int start = cursor;
        do {
            // The cursor moves before the check, so the start record is examined last: with 3
            // entries and cursor 0 the order is 1, 2, 0.
            cursor = (cursor + constants[1]) % entries.size();
            SaveRecord actor = (SaveRecord) entries.elementAt(cursor);
            int expired = actor.isExpired() ? 1 : 0;
            int active = actor.isActive() ? 1 : 0;
            // A record that is both expired and active gets the combined text, so this case must
            // be tested before the two single cases.
            if (isNonZero(expired) && isNonZero(active)) {
                String p1 = Game.state().name;
                return p1 + Texts.get("") + actor.name + " " + actor.count + ""
                        + actor.durationMs + Texts.get("") + actor.score + ""
                        + actor.activeCount + Texts.get("");
            } else if (isNonZero(expired)) {
                String p1 = Game.state().name;
                return p1 + Texts.get("") + actor.name + " " + actor.count + ""
                        + actor.durationMs + Texts.get("");
            } else if (isNonZero(active)) {
                String p1 = Game.state().name;
                return p1 + Texts.get("") + actor.name + " " + actor.score + ""
                        + actor.activeCount + Texts.get("");
            }
        } while (!isEqual(start, cursor));
        // No record qualified; the cursor has come back to where it began.
        return "";
    }

    /**
     * Returns formatted strings: one header per record prefixed with its index, plus an active
     * line when activeCount > 0 and a duration line when durationMs > 0.
     */
    public static IntQueue describeAll() {
        IntQueue lines = new IntQueue();
        int i = constants[0];
        while (isLess(i, entries.size())) {
            SaveRecord rec = (SaveRecord) entries.elementAt(i);
            lines.addElement(i + "" + rec.owner.name + Texts.get("") + rec.name);
            if (isPositive(rec.activeCount)) {
                lines.addElement(Texts.get("") + rec.score
                        + "" + rec.activeCount + Texts.get("")
                        + rec.endTime);
            }
            if (isPositive(rec.durationMs)) {
                lines.addElement(Texts.get("") + rec.count
                        + "" + rec.durationMs + Texts.get("")
                        + rec.startTime);
            }
            i++;
        }
        return lines;
    }

    /**
     * Removes only the first entry whose owner id matches and then stops; an unknown item leaves
     * the list unchanged.
     */
    public static void clear(Item item) {
        int i = constants[0];
        while (isLess(i, entries.size())) {
            if (isEqual(
                    ((SaveRecord) entries.elementAt(i)).owner.id, item.id)) {
                entries.removeElementAt(i);
                return;
            }
            i++;
        }
    }

    /**
     * The short key is widened to int for the comparison; returns null when no owner id matches.
     */
    public static SaveRecord findByKey(short key) {
        int i = constants[0];
        while (isLess(i, entries.size())) {
            SaveRecord record = (SaveRecord) entries.elementAt(i);
            if (isEqual(record.owner.id, key)) {
                return record;
            }
            i++;
        }
        return null;
    }

    /**
     * Returns the first record whose name equals the argument, or null.
     */
    public static SaveRecord findByName(String name) {
        int i = constants[0];
        while (isLess(i, entries.size())) {
            SaveRecord record = (SaveRecord) entries.elementAt(i);
            if (isNonZero(record.name.equals(name) ? 1 : 0)) {
                return record;
            }
            i++;
        }
        return null;
    }

    /**
     * True as soon as one active record is found; an empty list gives false.
     */
    public static boolean hasPending() {
        int i = constants[0];
        while (isLess(i, entries.size())) {
            SaveRecord record = (SaveRecord) entries.elementAt(i);
            if (isNonZero(record.isActive() ? 1 : 0)) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Sends expired records to target as a single-record form or a two-record form, then an extra
     * line when any record is active, and always a closing line.
     */
    public static void writeSummary(String target) {
        IntQueue pending = new IntQueue();
        int i = constants[0];
        while (isLess(i, entries.size())) {
            SaveRecord record = (SaveRecord) entries.elementAt(i);
            if (isNonZero(record.isExpired() ? 1 : 0)) {
                pending.addElement(record);
            }
            i++;
        }
        if (isPositive(pending.size())) {
            // constants[1] is 1, so exactly one expired record selects the single form; two or
            // more take the else branch.
            if (isEqual(pending.size(), constants[1])) {
                SaveRecord actor = (SaveRecord) pending.firstElement();
                Chat.say(target, Texts.get(""));
                Chat.say(target, Texts.get("") + actor.owner.name);
                Chat.say(target, Texts.get("") + actor.name + Texts.get("") + actor.name
                        + Texts.get(""));
            } else {
                // only the first two expired records are summarized
                SaveRecord first = (SaveRecord) pending.elementAt(constants[0]);
                SaveRecord second = (SaveRecord) pending.elementAt(constants[1]);
                Chat.say(target, Texts.get(""));
                Chat.say(target, Texts.get("") + first.owner.name
                        + Texts.get("") + second.owner.name);
                Chat.say(target, Texts.get("") + first.name + Texts.get("")
                        + second.name + Texts.get("") + first.name
                        + Texts.get("") + second.name + "");
            }
        }
        // hasPending makes a second pass over the list, this time looking for active rather than
        // expired records.
        if (isNonZero(hasPending() ? 1 : 0)) {
            Chat.say(target, Texts.get(""));
        }
        Chat.say(target, Texts.get(""));
    }

    private static boolean isNonZero(int v) {
        return v != 0;
    }

    /**
     * Sends one line per record whose owner item Game.findItem still returns, choosing the text by
     * the same expired/active cases as nextHintText.
     */
    public static void writeDetails(String target) {
        int i = constants[0];
        while (isLess(i, entries.size())) {
            SaveRecord record = (SaveRecord) entries.elementAt(i);
            if (isNotNull(Game.findItem(record.owner.id))) {
                int expired = record.isExpired() ? 1 : 0;
                int active = record.isActive() ? 1 : 0;
                if (isNonZero(expired) && isNonZero(active)) {
                    Chat.say(target, Texts.get("") + record.name + " " + record.owner.name
                            + Texts.get("") + record.count + ""
                            + record.durationMs + Texts.get("")
                            + record.score + ""
                            + record.activeCount + Texts.get("")
                            + record.getRemaining() + Texts.get(""));
                } else if (isNonZero(expired)) {
                    Chat.say(target, Texts.get("") + record.name + " " + record.owner.name
                            + Texts.get("") + record.count + ""
                            + record.durationMs + Texts.get("")
                            + record.getRemaining() + Texts.get(""));
                } else if (isNonZero(active)) {
                    // Amount still needed when activeCount > 0 and the owned count is below
                    // endTime: endTime 10 with 4 owned gives 6; otherwise it stays 0.
                    int remaining = constants[0];
                    if (isPositive(record.activeCount)
                            && isLess(
                            Game.countItem(record.owner.id),
                            record.endTime)) {
                        remaining = record.endTime
                                - Game.countItem(
                                record.owner.id);
                    }
                    Chat.say(target, Texts.get("") + record.name + " "
                            + record.owner.name + Texts.get("") + record.score
                            + "" + record.activeCount + Texts.get("")
                            + remaining);
                }
            }
            i++;
        }
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int v) {
        return v == 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isNegative(int v) {
        return v < 0;
    }

    private static boolean isPositive(int v) {
        return v > 0;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = -1;
    }

    /**
     * Order matters: constants must exist before cursor reads constants[2]; calling this again
     * empties the list.
     */
    public static void cinitclone() {
        initConstants();
        entries = new IntQueue();
        cursor = constants[2];
    }

    public static void clears() {
    }
}
