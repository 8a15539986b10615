/*
 * Keeps a bounded, scrollable list of text lines for one named log. Appended text is word-wrapped
 * into lines, and the console output is refreshed if it was showing this log's last line. Once a
 * size cap is passed, the oldest lines after the first are dropped. Both append methods follow the
 * same order: test whether the view is following the end, append, refresh, then trim.
 */
package app.overlay;

import app.game.*;
import java.util.Vector;
import app.game.Text;

public final class MessageLog
{
    public int count;
    public long timestamp;
    public String name;
    /**
     * Wrapped lines in arrival order; index 0 survives trimming, so whatever was added first stays
     * at the top.
     */
    public ObjectList lines;

    private static int[] constants;

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    public final void appendLines(final String s) {
        // The follow-the-end test runs before any line is added, because afterwards lines.size()
        // has grown and Console.lastIndex would no longer equal the last index, so the refresh
        // would be missed.
        int n = constants[0];
        // keep following the end if this log is shown and scrolled to its last line
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - constants[1])) {
            n = constants[1];
        }
        final Vector wrapped = Text.lineWrapper.wrapLines(s, constants[2]);
        for (int i = constants[0]; isLess(i, wrapped.size()); ++i) {
            this.lines.addElement(wrapped.elementAt(i));
        }
        if (isNonZero(n)) {
            Console.output().refresh();
        }
        this.trimLines();
    }

    public final void appendWrapped(final String s, final String s2) {
        int n = constants[0];
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - constants[1])) {
            n = constants[1];
        }
        // Unlike appendLines, s is added as one unwrapped line ahead of the wrapped lines of s2.
        this.lines.addElement(Strings.get("").concat(String.valueOf(s)));
        final Vector wrapped = Text.lineWrapper.wrapLines(s2, constants[2]);
        for (int i = constants[0]; isLess(i, wrapped.size()); ++i) {
            this.lines.addElement(new StringBuffer("").append(wrapped.elementAt(i)).toString());
        }
        if (isNonZero(n)) {
            Console.output().refresh();
        }
        this.trimLines();
    }

    // drops the oldest lines after the first one
    private void trimLines() {
        while (isGreater(this.lines.size(), constants[3])) {
            this.lines.removeElementAt(constants[1]);
        }
    }
    
    public MessageLog(final String name, final int count) {
        this.lines = new ObjectList();
        this.timestamp = 0L;
        this.name = name;
        this.count = count;
    }
    
    private static void initConstants() {
        constants = new int[4];
        constants[0] = (188 ^ 145) & ~(141 ^ 160);
        constants[1] = " ".length();
        constants[2] = (85 ^ 117) + (64 ^ 92) - -(55 ^ 16) + (50 ^ 15);
        constants[3] = 40 ^ 107 ^ (204 ^ 189);
    }
    
    public static void cinitclone() {
        initConstants();
    }
    
    public static void clears() {
    }
    
    static {
        Static.regClass(68);
        cinitclone();
    }
}
