package app.overlay;

public final class Scoreboard
{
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
    public static void addEntry(final app.overlay.Character character, final String text)
    {
        final Entry entry = Entry.parse(character, text);

        if (isNotNull(entry))
        {
            for (int i = constants[0]; isLess(i, entries.size()); ++i) //check existing entries for same character
            {
                if (isEqual(((Entry)entries.elementAt(i)).character.id, character.id)) //id
                {
                    entries.setElementAt(entry, i);
                    return;
                }
            }
            entries.addElement(entry); //else append new
        }
    }

    //remove entry
    public static void removeEntry(final app.overlay.Character character)
    {
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            if (isEqual(((Entry)entries.elementAt(i)).character.id, character.id))
            {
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
            if (isNonZero(((Entry)entries.elementAt(i)).hasSecond() ? 1 : 0))
            {
                return constants[1] != 0;
            }
        }
        return constants[0] != 0;
    }

    //find by character id
    public static Entry findBySlot(final short n)
    {
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            final Entry entry = (Entry)entries.elementAt(i);
            if (isEqual(entry.character.id, n))
            {
                return entry;
            }
        }
        return null;
    }

    //find by name
    public static Entry findByName(final String s)
    {
        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            final Entry entry = (Entry)entries.elementAt(i);
            if (isNonZero(entry.name.equals(s) ? 1 : 0))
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

        for (int i = constants[0]; isLess(i, entries.size()); ++i)
        {
            final Entry entry = (Entry)entries.elementAt(i);
            list.addElement( new StringBuffer().append(i).append("").append(entry.character.name).append(Strings.get("")).append(entry.name).toString());

            if (isPositive(entry.secondCount))
                list.addElement(new StringBuffer().append(Strings.get("")).append(entry.secondLabel).append("").append(entry.secondCount).append(Strings.get("")).append(entry.secondTarget).toString());
            if (isPositive(entry.firstCount))
                list.addElement(new StringBuffer().append(Strings.get("")).append(entry.firstLabel).append("").append(entry.firstCount).append(Strings.get("")).append(entry.firstTarget).toString());
        }
        return list;
    }

    //write details of entries whose character exists
    public static void dumpDetails(final String text)
    {
        int n = constants[0];

        while (isLess(n, entries.size()))
        {
            final Entry entry = (Entry)entries.elementAt(n);
            if (isNotNull(World.findById(entry.character.id)))
            {
                final int n2 = entry.hasFirst() ? constants[1] : constants[0];
                final int n3 = entry.hasSecond() ? constants[1] : constants[0];

                if (isNonZero(n2) && isNonZero(n3))
                {
                    Config.addLine(text, new StringBuffer().append(Strings.get(""))
                            .append(entry.name).append(" ")
                            .append(entry.character.name).append(Strings.get(""))
                            .append(entry.firstLabel).append("").append(entry.firstCount).append(Strings.get(""))
                            .append(entry.secondLabel).append("").append(entry.secondCount).append(Strings.get(""))
                            .append(entry.describe()).append(Strings.get("")).toString());
                }
                else if (isNonZero(n2))
                {
                    Config.addLine(text, new StringBuffer().append(Strings.get(""))
                            .append(entry.name).append(" ")
                            .append(entry.character.name).append(Strings.get(""))
                            .append(entry.firstLabel).append("").append(entry.firstCount).append(Strings.get(""))
                            .append(entry.describe()).append(Strings.get("")).toString());
                }
                else if (isNonZero(n3))
                {
                    final StringBuffer sb = new StringBuffer().append(Strings.get("")).append(entry.name).append(" ").append(entry.character.name).append(Strings.get("")).append(entry.secondLabel).append("").append(entry.secondCount).append(Strings.get(""));
                    int remaining;
                    if (isPositive(entry.secondCount) && isLess(World.countFor(entry.character.id), entry.secondTarget))
                    {
                        remaining = entry.secondTarget - World.countFor(entry.character.id);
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
        if (isZero(Scoreboard.entries.size()))
            return "";

        if (!isLess(Scoreboard.cursor, Scoreboard.entries.size()) || isNegative(Scoreboard.cursor))
            Scoreboard.cursor = constants[0];

        final int start = Scoreboard.cursor;
        do
        {
            Scoreboard.cursor = (Scoreboard.cursor + constants[1]) % Scoreboard.entries.size();
            final Entry entry = (Entry)Scoreboard.entries.elementAt(Scoreboard.cursor);
            final int n = entry.hasFirst() ? constants[1] : constants[0];
            final int n2 = entry.hasSecond() ? constants[1] : constants[0];

            if (isNonZero(n) && isNonZero(n2))
                return new StringBuffer().append(World.getPlayer().name).append(Strings.get("")).append(entry.name).append(" ").append(entry.firstLabel).append("").append(entry.firstCount).append(Strings.get("")).append(entry.secondLabel).append("").append(entry.secondCount).append(Strings.get("")).toString();
            if (isNonZero(n))
                return new StringBuffer().append(World.getPlayer().name).append(Strings.get("")).append(entry.name).append(" ").append(entry.firstLabel).append("").append(entry.firstCount).append(Strings.get("")).toString();
            if (isNonZero(n2))
                return new StringBuffer().append(World.getPlayer().name).append(Strings.get("")).append(entry.name).append(" ").append(entry.secondLabel).append("").append(entry.secondCount).append(Strings.get("")).toString();

        } while (!isEqual(start, Scoreboard.cursor));
        return "";
    }

    //build report
    public static void writeReport(final String text)
    {
        final ObjectList list = new ObjectList();
        for (int i = constants[0]; isLess(i, Scoreboard.entries.size()); ++i)
        {
            final Entry entry = (Entry)Scoreboard.entries.elementAt(i);
            if (isNonZero(entry.hasFirst() ? 1 : 0))
            {
                list.addElement(entry);
            }
        }
        if (isPositive(list.size()))
        {
            if (isEqual(list.size(), constants[1]))
            {
                final Entry entry2 = (Entry)list.firstElement();
                Config.addLine(text, Strings.get(""));
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry2.character.name).toString());
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry2.name).append(Strings.get("")).append(entry2.name).append(Strings.get("")).toString());
            }
            else
            {
                final Entry entry3 = (Entry)list.elementAt(constants[0]);
                final Entry entry4 = (Entry)list.elementAt(constants[1]);
                Config.addLine(text, Strings.get(""));
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry3.character.name).append(Strings.get("")).append(entry4.character.name).toString());
                Config.addLine(text, new StringBuffer().append(Strings.get("")).append(entry3.name).append(Strings.get("")).append(entry4.name).append(Strings.get("")).append(entry3.name).append(Strings.get("")).append(entry4.name).append("").toString());
            }
        }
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
        cursor = constants[2];
    }

    public static void clears() {
    }

    static {
        Static.regClass(47);
        cinitclone();
    }
}
