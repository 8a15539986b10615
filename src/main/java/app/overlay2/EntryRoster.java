/*
 * Keeps one global list of save slots, with at most one per owner id, filled by add and pruned by
 * remove, and reports on it as chat messages or text lines. add parses a raw entry for a character
 * and either replaces that character's slot or appends a new one, while the find methods and
 * remove search the list in order. dump, print, describeAll and nextSummary read each slot's
 * finished and ready flags to decide which fields to show. nextSummary also moves the shared
 * static cursor, so repeated calls rotate through the list. The static initializer runs cinitclone
 * before any use, because that builds both the list and the constant table.
 */
package app.overlay2;

import app.game.*;

public final class EntryRoster {
    /**
     * Holds SaveSlot objects in insertion order. Since add keeps at most one per owner id, lookups
     * and removal by id can stop at the first match.
     */
    private static ObjectList entries;
    /**
     * Index of the slot last shown by nextSummary. It is -1 after cinitclone and is reset to 0
     * whenever it falls outside the list.
     */
    public static int cursor;

    /**
     * Fixed values 0, 1 and -1, used as loop starts, as the step and as the cursor's initial
     * value.
     */
    private static int[] constants;

    private static void initConstants() {
        EntryRoster.constants = new int[3];
        EntryRoster.constants[0] = 0;
        EntryRoster.constants[1] = " ".length();
        EntryRoster.constants[2] = -" ".length();
    }

    /**
     * A null parse result leaves the list unchanged. A slot with the same owner id is overwritten
     * in place, so its position is kept; otherwise the new slot is appended.
     */
    public static void add(final Item character, final String rawEntry) {
        final SaveSlot slot = SaveSlot.parse(character, rawEntry);
        if (slot != null) {
            int i = EntryRoster.constants[0];
            while (i < EntryRoster.entries.size()) {
                if (((SaveSlot) EntryRoster.entries.elementAt(i)).owner.id == character.id) {
                    EntryRoster.entries.setElementAt(slot, i);
                    return;
                }
                ++i;
                "".length();
                if (-" ".length() < -" ".length()) {
                    return;
                }
            }
            EntryRoster.entries.addElement(slot);
        }
    }

    /**
     * Linear search by slot name that returns the first match, or null when no slot's name equals
     * the argument, including on an empty list.
     */
    public static SaveSlot findByName(final String name) {
        int i = EntryRoster.constants[0];
        while (i < EntryRoster.entries.size()) {
            final SaveSlot slot = (SaveSlot) EntryRoster.entries.elementAt(i);
            if (slot.name.equals(name)) {
                return slot;
            }
            ++i;
            "".length();
            if (-"   ".length() >= 0) {
                return null;
            }
        }
        return null;
    }

    /**
     * Matches on the owner's id, with the short argument widened for the comparison. Returns null
     * if no slot belongs to that id.
     */
    public static SaveSlot findById(final short id) {
        int i = EntryRoster.constants[0];
        while (i < EntryRoster.entries.size()) {
            final SaveSlot slot = (SaveSlot) EntryRoster.entries.elementAt(i);
            if (slot.owner.id == id) {
                return slot;
            }
            ++i;
        }
        return null;
    }

    /**
     * Removes only the first slot owned by character, which is enough because add allows just one.
     * Nothing happens if the character has no slot.
     */
    public static void remove(final Item character) {
        int i = EntryRoster.constants[0];
        while (i < EntryRoster.entries.size()) {
            if (((SaveSlot) EntryRoster.entries.elementAt(i)).owner.id == character.id) {
                EntryRoster.entries.removeElementAt(i);
                return;
            }
            ++i;
            "".length();
            if ("   ".length() < "   ".length()) {
                return;
            }
        }
    }

    /**
     * First gathers the slots whose isFinished holds. It then reports a single such slot alone, or
     * with two or more it reports only the first two together. With none it goes straight to the
     * trailing lines.
     */
    public static void dump(final String sink) {
        final ObjectList active = new ObjectList();
        int i = EntryRoster.constants[0];
        while (i < EntryRoster.entries.size()) {
            final SaveSlot slot = (SaveSlot) EntryRoster.entries.elementAt(i);
            if (slot.isFinished()) {
                active.addElement(slot);
            }
            ++i;
            "".length();
            if (-(0x82 ^ 0x86) >= 0) {
                return;
            }
        }
        if (active.size() > EntryRoster.constants[0]) {
            if (active.size() == EntryRoster.constants[1]) {
                final SaveSlot s = (SaveSlot) active.firstElement();
                Chat.say(sink, Strings.localize(""));
                Chat.say(sink, String.valueOf(Strings.localize("")) + s.owner.name);
                Chat.say(sink, String.valueOf(Strings.localize("")) + s.name + Strings.localize("") + s.name + Strings.localize(""));
                "".length();
                if ("  ".length() <= (" ".length() & (61 + 59 - 44 + 59 ^ 56 + 54 - -27 + 7 ^ -" ".length()))) {
                    return;
                }
            }
            else {
                // Even with three or more finished slots, only elements 0 and 1 are reported.
                final SaveSlot s = (SaveSlot) active.elementAt(EntryRoster.constants[0]);
                final SaveSlot sb = (SaveSlot) active.elementAt(EntryRoster.constants[1]);
                Chat.say(sink, Strings.localize(""));
                Chat.say(sink, String.valueOf(Strings.localize("")) + s.owner.name + Strings.localize("") + sb.owner.name);
                Chat.say(sink, String.valueOf(Strings.localize("")) + s.name + Strings.localize("") + sb.name + Strings.localize("") + s.name + Strings.localize("") + sb.name + "");
            }
        }
        // This extra line depends on isReady across all slots (through hasActive), not on the
        // finished list built above.
        if (hasActive()) {
            Chat.say(sink, Strings.localize(""));
        }
        // Sent on every call, even when the list is empty.
        Chat.say(sink, Strings.localize(""));
    }

    public static void cinitclone() {
        // Constants come first because the fields below and every loop read them. Then come a
        // fresh empty list and a cursor of -1.
        initConstants();
        EntryRoster.entries = new ObjectList();
        EntryRoster.cursor = -" ".length();
    }

    /**
     * Reports each slot whose owner Game2.findItem still finds. Slots with neither flag set print
     * nothing.
     */
    public static void print(final String sink) {
        int i = EntryRoster.constants[0];
        while (i < EntryRoster.entries.size()) {
            final SaveSlot slot = (SaveSlot) EntryRoster.entries.elementAt(i);
            if (Game2.findItem(slot.owner.id) != null) {
                final boolean active = slot.isFinished();
                final boolean ready = slot.isReady();
                if (active && ready) {
                    Chat.say(sink, String.valueOf(Strings.localize("")) + slot.name + " " + slot.owner.name + Strings.localize("") + slot.index + "" + slot.duration + Strings.localize("") + slot.level + "" + slot.cooldown + Strings.localize("") + slot.amountForSale() + Strings.localize(""));
                    "".length();
                    if ("  ".length() == ((0x8B ^ 0x9F) & ~(0x49 ^ 0x75))) {
                        return;
                    }
                }
                else if (active) {
                    Chat.say(sink, String.valueOf(Strings.localize("")) + slot.name + " " + slot.owner.name + Strings.localize("") + slot.index + "" + slot.duration + Strings.localize("") + slot.amountForSale() + Strings.localize(""));
                    "".length();
                    if (-1 == "   ".length()) {
                        return;
                    }
                }
                else if (ready) {
                    final StringBuffer sb = new StringBuffer().append(Strings.localize("")).append(slot.name).append(" ").append(slot.owner.name).append(Strings.localize("")).append(slot.level).append("").append(slot.cooldown).append(Strings.localize(""));
                    int remaining = EntryRoster.constants[0];
                    // Remaining is expiry minus the owner's current count, but only while a
                    // cooldown is set and the count is below expiry. For example, expiry 10 and
                    // count 4 give 6, while count 12 or cooldown 0 give 0.
                    if (slot.cooldown > EntryRoster.constants[0] && Game2.countItem(slot.owner.id) < slot.expiry) {
                        remaining = slot.expiry - Game2.countItem(slot.owner.id);
                        "".length();
                        if ("   ".length() <= -" ".length()) {
                            return;
                        }
                    }
                    Chat.say(sink, sb.append(remaining).toString());
                }
            }
            ++i;
            "".length();
            if (-(0xA4 ^ 0xA7) >= 0) {
                return;
            }
        }
    }

    /**
     * Yields one to three lines per slot in list order: always index, owner name and slot name,
     * then a cooldown line if cooldown is positive and a duration line if duration is positive.
     */
    public static ObjectList describeAll() {
        final ObjectList out = new ObjectList();
        int i = EntryRoster.constants[0];
        while (i < EntryRoster.entries.size()) {
            final SaveSlot slot = (SaveSlot) EntryRoster.entries.elementAt(i);
            out.addElement(String.valueOf(i) + "" + slot.owner.name + Strings.localize("") + slot.name);
            if (slot.cooldown > EntryRoster.constants[0]) {
                out.addElement(String.valueOf(Strings.localize("")) + slot.level + "" + slot.cooldown + Strings.localize("") + slot.expiry);
            }
            if (slot.duration > EntryRoster.constants[0]) {
                out.addElement(String.valueOf(Strings.localize("")) + slot.index + "" + slot.duration + Strings.localize("") + slot.startTime);
            }
            ++i;
            "".length();
            if (((0x25 ^ 0x17) & ~(0xf ^ 0x35)) > "  ".length()) {
                return null;
            }
        }
        return out;
    }

    /**
     * Returns the text for the next slot after cursor that is finished or ready, leaving cursor on
     * it. It returns an empty string for an empty list or when no slot qualifies.
     */
    public static String nextSummary() {
        if (EntryRoster.entries.size() == EntryRoster.constants[0]) {
            return "";
        }
        if (EntryRoster.cursor >= EntryRoster.entries.size() || EntryRoster.cursor < EntryRoster.constants[0]) {
            EntryRoster.cursor = EntryRoster.constants[0];
        }
        // The walk ends once cursor comes back to this value. For example, with three slots and
        // cursor -1 reset to 0, it checks indices 1, 2, then 0, so slot 0 is looked at last.
        final int startCursor = EntryRoster.cursor;
        // walks the entries once, starting after the cursor, until one has something to show
        do {
            // Stepping before the check keeps a repeated call from returning the same slot again.
            EntryRoster.cursor = (EntryRoster.cursor + EntryRoster.constants[1]) % EntryRoster.entries.size();
            final SaveSlot slot = (SaveSlot) EntryRoster.entries.elementAt(EntryRoster.cursor);
            final boolean greyed = slot.isFinished();
            final boolean colored = slot.isReady();
            // Finished and ready shows both the index/duration and level/cooldown pairs. Finished
            // alone shows the first pair, and ready alone shows the second.
            if (greyed && colored) {
                return String.valueOf(Game2.current().name) + Strings.localize("") + slot.name + " " + slot.index + "" + slot.duration + Strings.localize("") + slot.level + "" + slot.cooldown + Strings.localize("");
            }
            if (greyed) {
                return String.valueOf(Game2.current().name) + Strings.localize("") + slot.name + " " + slot.index + "" + slot.duration + Strings.localize("");
            }
            // In a do-while, continue jumps to the loop condition, so a slot with neither flag
            // still counts toward the full cycle and the loop ends.
            if (!colored) {
                continue;
            }
            return String.valueOf(Game2.current().name) + Strings.localize("") + slot.name + " " + slot.level + "" + slot.cooldown + Strings.localize("");
        } while (startCursor != EntryRoster.cursor);
        return "";
    }

    /**
     * True as soon as any slot reports isReady, and false for an empty list.
     */
    public static boolean hasActive() {
        int i = EntryRoster.constants[0];
        while (i < EntryRoster.entries.size()) {
            if (((SaveSlot) EntryRoster.entries.elementAt(i)).isReady()) {
                return EntryRoster.constants[1] != 0;
            }
            ++i;
            "".length();
            if ("  ".length() == 0) {
                return ((0x62 ^ 0x9B ^ (0xaf ^ 0xb0)) & (0xb9 ^ 0x8a ^ (0x5e ^ 0xa) ^ -" ".length()) & " ".length()) != 0x0;
            }
        }
        return EntryRoster.constants[0] != 0;
    }

    public static void clears() {
    }

    static {
        Static.regClass(47);
        // Builds the list and constants when the class loads, so they exist before any static
        // method runs.
        cinitclone();
    }
}
