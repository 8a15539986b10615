package app.game5;

import app.game.*;
import java.util.Vector;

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
        // The check runs before any line is added, so size minus one still names the old last
        // line; after the append it would point past it.
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - MessageLog.constants[1])) {
            scroll = MessageLog.constants[1];
        }
        this.lines.addElement(Text.get("") + header);
        final Vector wrapped = app.game.Text.lineWrapper.wrapLines(text, MessageLog.constants[2]);
        int i = MessageLog.constants[0];
        while (isLess(i, wrapped.size())) {
            this.lines.addElement("" + wrapped.elementAt(i));
            ++i;
        }
        if (isNonZero(scroll)) {
            Console.output().refresh();
        }
        this.trimExcess();
    }

    public void appendLines(final String s) {
        int scroll = MessageLog.constants[0];
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - MessageLog.constants[1])) {
            scroll = MessageLog.constants[1];
        }
        final Vector wrapped = app.game.Text.lineWrapper.wrapLines(s, MessageLog.constants[2]);
        int i = MessageLog.constants[0];
        while (isLess(i, wrapped.size())) {
            this.lines.addElement(wrapped.elementAt(i));
            ++i;
        }
        if (isNonZero(scroll)) {
            Console.output().refresh();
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
