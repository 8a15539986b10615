package app.game5;

public final class MessageLog {
    public ItemList lines;

    public int lineLimit;

    public long timestamp;

    public String title;

    private static int[] constants;

    private static void initConstants() {
        (constants = new int[4])[0] = 0;
        MessageLog.constants[1] = " ".length();
        MessageLog.constants[2] = 160;
        MessageLog.constants[3] = 50;
    }

    public MessageLog(final String title, final int lineLimit) {
        this.lines = new ItemList();
        this.timestamp = 0L;
        this.title = title;
        this.lineLimit = lineLimit;
    }

    public void appendEntry(final String header, final String text) {
        // Scroll along only if this log is shown and its last line is selected.
        int scroll = MessageLog.constants[0];
        if (isNonZero(Game.autoScroll ? 1 : 0) && isSame(Director.getInstance().getActiveLog(), this) && isEqual(Game.scrollIndex, this.lines.size() - MessageLog.constants[1])) {
            scroll = MessageLog.constants[1];
        }
        this.lines.addElement(Text.get("") + header);
        final ItemList wrapped = Fonts.logFont.wrapLines(text, MessageLog.constants[2]);
        int i = MessageLog.constants[0];
        while (isLess(i, wrapped.size())) {
            this.lines.addElement("" + wrapped.elementAt(i));
            ++i;
        }
        if (isNonZero(scroll)) {
            Game.getInstance().scrollToEnd();
        }
        this.trimExcess();
    }

    public void appendLines(final String s) {
        int scroll = MessageLog.constants[0];
        if (isNonZero(Game.autoScroll ? 1 : 0) && isSame(Director.getInstance().getActiveLog(), this) && isEqual(Game.scrollIndex, this.lines.size() - MessageLog.constants[1])) {
            scroll = MessageLog.constants[1];
        }
        final ItemList wrapped = Fonts.logFont.wrapLines(s, MessageLog.constants[2]);
        int i = MessageLog.constants[0];
        while (isLess(i, wrapped.size())) {
            this.lines.addElement(wrapped.elementAt(i));
            ++i;
        }
        if (isNonZero(scroll)) {
            Game.getInstance().scrollToEnd();
        }
        this.trimExcess();
    }

    // Removes the oldest lines after the first one until at most 50 remain.
    private void trimExcess() {
        while (isGreater(this.lines.size(), MessageLog.constants[3])) {
            this.lines.removeElementAt(MessageLog.constants[1]);
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isSame(final Object o, final Object obj) {
        return o == obj;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    public static void clears() {
    }

    static {
        Static.regClass(68);
        cinitclone();
    }

    public static void cinitclone() {
        initConstants();
    }
}
