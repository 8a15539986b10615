/*
 * Holds one shared static list of SaveRecord entries, at most one per owner id, and renders it as
 * text. The output takes four forms: lines for a list view, detail lines written through
 * Config.addLine, a report on up to two selling entries, and a rotating one-line summary. addEntry
 * and removeEntry maintain the list by owner id, and the find methods look entries up. The text
 * builders read isSelling, isBuying and the record's numeric fields. buildSummary keeps its place
 * in cursor between calls; cinitclone sets cursor to -1.
 */
package app.overlay;

import app.game.*;

public final class Scoreboard
{
    /**
     * Shared by every static method; it is created in cinitclone, so it exists once the static
     * initializer has run.
     */
    private static ObjectList entries;
    public static int cursor;

    private static int[] constants;

    private static void initTable() {
        constants = new int[3];
        constants[0] = (22 ^ 93) & ~(124 ^ 55);
        constants[1] = " ".length();
        constants[2] = -" ".length();
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isPositive(int a) {
        return a > 0;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isNegative(int a) {
        return a < 0;
    }


    //add entry
    public static void addEntry(final Item character, final String text)
    {
        // A null parse result leaves the list unchanged. Otherwise an entry with the same owner id
        // is replaced in place, keeping its position, and only a new id is appended, so ids stay
        // unique.
        final SaveRecord entry = SaveRecord.parse(character, text);

        if (isNotNull(entry))
        {
            for (int i = constants[0]; isLess(i, entries.size()); ++i) //check existing entries for same character
            {
                if (isEqual(((SaveRecord)entries.elementAt(i)).owner.id, character.id)) //id
                {
                    entries.setElementAt(entry, i);
                    return;
                }
            }
            entries.addElement(entry); //else append new
        }
    }

    //remove entry
    public static void removeEntry(final Item character)
    {
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            if (isEqual(((SaveRecord)entries.elementAt(i)).owner.id, character.id))
            {
                // Returns after the first match; since addEntry never stores two entries for one
                // id, this removes the only one. No match leaves the list unchanged.
                entries.removeElementAt(i);
                return;
            }
        }
    }

    //true if any entry has its second part set
    public static boolean anyFlagged()
    {
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            if (isNonZero(((SaveRecord)entries.elementAt(i)).isBuying() ? 1 : 0))
            {
                // constants[1] is 1, so this yields true; the return below yields false once every
                // entry has been scanned without finding one that is buying.
                return constants[1] != 0;
            }
        }
        return constants[0] != 0;
    }

    //find by character id
    public static SaveRecord findBySlot(final short n)
    {
        // Linear scan in list order; the short n is widened to int to compare with owner.id, and
        // null means no entry has that id.
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            final SaveRecord entry = (SaveRecord)entries.elementAt(i);
            if (isEqual(entry.owner.id, n))
            {
                return entry;
            }
        }
        return null;
    }

    //find by name
    public static SaveRecord findByName(final String s)
    {
        // Matches on entry.key, not on the owner's name. Several entries can share a key, so the
        // earliest in list order wins.
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            final SaveRecord entry = (SaveRecord)entries.elementAt(i);
            if (isNonZero(entry.key.equals(s) ? 1 : 0))
            {
                return entry;
            }
        }
        return null;
    }

    //build list lines
    public static ObjectList collectLines()
    {
        final ObjectList list = new ObjectList();

        // Each entry gives a header line starting with its list index, then one more line if
        // duration is positive and another if expiry is positive. An entry at index 2 with
        // duration 0 and expiry 5 gives two lines: the header and the id/expiry/startTime line.
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            final SaveRecord entry = (SaveRecord)entries.elementAt(i);
            list.addElement( new StringBuffer().append(i).append("").append(entry.owner.name).append(Strings.get("")).append(entry.key).toString());

            if (isPositive(entry.duration))
                list.addElement(new StringBuffer().append(Strings.get("")).append(entry.value).append("").append(entry.duration).append(Strings.get("")).append(entry.limit).toString());
            if (isPositive(entry.expiry))
                list.addElement(new StringBuffer().append(Strings.get("")).append(entry.id).append("").append(entry.expiry).append(Strings.get("")).append(entry.startTime).toString());
        }
        return list;
    }

    //write details of entries whose character exists
    public static void dumpDetails(final String text)
    {
        int n = constants[0];

        while (isLess(n, entries.size()))
        {
            final SaveRecord entry = (SaveRecord)entries.elementAt(n);
            // Entries whose owner Game.findItem cannot find are skipped here but stay in the list.
            if (isNotNull(Game.findItem(entry.owner.id)))
            {
                // Selling and buying pick one of three formats; an entry that is neither writes
                // nothing.
                final int n2 = entry.isSelling() ? constants[1] : constants[0];
                final int n3 = entry.isBuying() ? constants[1] : constants[0];

                if (isNonZero(n2) && isNonZero(n3))
                {
                    Config.addLine(text, new StringBuffer().append(Strings.get(""))
                            .append(entry.key).append(" ")
                            .append(entry.owner.name).append(Strings.get(""))
                            .append(entry.id).append("").append(entry.expiry).append(Strings.get(""))
                            .append(entry.value).append("").append(entry.duration).append(Strings.get(""))
                            .append(entry.amountForSale()).append(Strings.get("")).toString());
                }
                else if (isNonZero(n2))
                {
                    Config.addLine(text, new StringBuffer().append(Strings.get(""))
                            .append(entry.key).append(" ")
                            .append(entry.owner.name).append(Strings.get(""))
                            .append(entry.id).append("").append(entry.expiry).append(Strings.get(""))
                            .append(entry.amountForSale()).append(Strings.get("")).toString());
                }
                else if (isNonZero(n3))
                {
                    final StringBuffer sb = new StringBuffer().append(Strings.get("")).append(entry.key).append(" ").append(entry.owner.name).append(Strings.get("")).append(entry.value).append("").append(entry.duration).append(Strings.get(""));
                    int remaining;
                    // remaining is how many more are needed to reach limit: with limit 10 and
                    // countItem 4 it is 6. When duration is not positive or the count has reached
                    // the limit, it is 0, so it is never negative.
                    if (isPositive(entry.duration) && isLess(Game.countItem(entry.owner.id), entry.limit))
                    {
                        remaining = entry.limit - Game.countItem(entry.owner.id);
                    }
                    else
                    {
                        remaining = constants[0];
                    }
                    Config.addLine(text, sb.append(remaining).toString());
                }
            }
            ++n;
        }
    }

    //build summary of the next entry after the cursor
    public static String buildSummary()
    {
        // An empty list returns here, before the modulo below could divide by zero.
        if (isZero(Scoreboard.entries.size()))
            return "";

        // Resets an out-of-range cursor to 0, including the -1 set by cinitclone and a position
        // left past the end after the list shrank.
        if (!isLess(Scoreboard.cursor, Scoreboard.entries.size()) || isNegative(Scoreboard.cursor))
            Scoreboard.cursor = constants[0];

        final int start = Scoreboard.cursor;
        do
        {
            // The cursor moves before reading, so the entry after the last one returned is tried
            // first. With 3 entries and the cursor reset to 0, entries 1, 2 and then 0 are tried;
            // with 1 entry, one pass looks at entry 0 and the loop ends.
            Scoreboard.cursor = (Scoreboard.cursor + constants[1]) % Scoreboard.entries.size();
            final SaveRecord entry = (SaveRecord)Scoreboard.entries.elementAt(Scoreboard.cursor);
            final int n = entry.isSelling() ? constants[1] : constants[0];
            final int n2 = entry.isBuying() ? constants[1] : constants[0];

            // The first entry that is selling or buying ends the search, and its position stays in
            // cursor for the next call. The leading name comes from Game.state(), not from the
            // entry's owner.
            if (isNonZero(n) && isNonZero(n2))
                return new StringBuffer().append(Game.state().name).append(Strings.get("")).append(entry.key).append(" ").append(entry.id).append("").append(entry.expiry).append(Strings.get("")).append(entry.value).append("").append(entry.duration).append(Strings.get("")).toString();
            if (isNonZero(n))
                return new StringBuffer().append(Game.state().name).append(Strings.get("")).append(entry.key).append(" ").append(entry.id).append("").append(entry.expiry).append(Strings.get("")).toString();
            if (isNonZero(n2))
                return new StringBuffer().append(Game.state().name).append(Strings.get("")).append(entry.key).append(" ").append(entry.value).append("").append(entry.duration).append(Strings.get("")).toString();

        } while (!isEqual(start, Scoreboard.cursor));
        // Reached when a full lap finds no entry that is selling or buying.
        return "";
    }

    //build report
    public static void writeReport(final String text)
    {
        // Only selling entries are gathered, in list order.
        final ObjectList list = new ObjectList();
        for (int i = constants[0]; isLess(i, Scoreboard.entries.size()); ++i)
        {
            final SaveRecord entry = (SaveRecord)Scoreboard.entries.elementAt(i);
            if (isNonZero(entry.isSelling() ? 1 : 0))
            {
                list.addElement(entry);
            }
        }
        if (isPositive(list.size()))
        {
            if (isEqual(list.size(), constants[1]))
            {
                final SaveRecord entry2 = (SaveRecord)list.firstElement();
                Config.addLine(text, Strings.get(""));
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry2.owner.name).toString());
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry2.key).append(Strings.get("")).append(entry2.key).append(Strings.get("")).toString());
            }
            else
            {
                // With two or more selling entries, only the first two are reported.
                final SaveRecord entry3 = (SaveRecord)list.elementAt(constants[0]);
                final SaveRecord entry4 = (SaveRecord)list.elementAt(constants[1]);
                Config.addLine(text, Strings.get(""));
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry3.owner.name).append(Strings.get("")).append(entry4.owner.name).toString());
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry3.key).append(Strings.get("")).append(entry4.key).append(Strings.get("")).append(entry3.key).append(Strings.get("")).append(entry4.key).append("").toString());
            }
        }
        // One extra line is added when any entry is buying; the closing line below is written in
        // every case, even with no entries.
        if (isNonZero(anyFlagged() ? 1 : 0))
        {
            Config.addLine(text, Strings.get(""));
        }
        Config.addLine(text, Strings.get(""));
    }

    //init static
    public static void cinitclone() {
        initTable();
        entries  = new ObjectList();
        // Because cursor starts at -1, the first buildSummary call resets it to 0 and, with
        // several entries, begins with entry 1.
        cursor = constants[2];
    }

    public static void clears() {
    }

    static {
        Static.regClass(47);
        cinitclone();
    }
}
