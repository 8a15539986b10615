/*
 * Holds the wrapped text lines of one console log, identified by title and index. appendLine and
 * appendEntry wrap incoming text at 160 and add it to the lines. They refresh the console output
 * when logging is on, this log is the current context's active log and Console.lastIndex pointed
 * at the old last line. trim then caps the list at 50 lines.
 */
package app.game4;

import app.game.*;
import java.util.Vector;

public final class ConsoleLog
{
    public String title;
    public int index;
    public ObjectList lines;
    /**
     * Starts at 0; nothing here changes it.
     */
    public long stamp;
    private static int[] constants;

    private void trim() {
        while (isGreater(this.lines.size(), ConsoleLog.constants[3])) {
            this.lines.removeElementAt(ConsoleLog.constants[1]);
        }
    }
    
    private static void initConstants() {
        (ConsoleLog.constants = new int[4])[0] = 0;
        ConsoleLog.constants[1] = 1;
        ConsoleLog.constants[2] = 160;
        ConsoleLog.constants[3] = 50;
    }
    
    public ConsoleLog(final String title, final int index) {
        this.lines = new ObjectList();
        this.stamp = 0L;
        this.title = title;
        this.index = index;
    }
    
    
    public void appendLine(final String text) {
        // Keep following the newest line if this log is shown and scrolled to its end.
        int n = ConsoleLog.constants[0];
        // The test must run before lines are added, because it compares lastIndex with the old
        // last index. For example, with 10 lines and lastIndex 9 the output refreshes.
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - ConsoleLog.constants[1])) {
            n = ConsoleLog.constants[1];
        }
        final Vector wrapped = Text.lineWrapper.wrapLines(text, ConsoleLog.constants[2]);
        for (int i = ConsoleLog.constants[0]; isLess(i, wrapped.size()); ++i) {
            this.lines.addElement(wrapped.elementAt(i));
        }
        if (isNonZero(n)) {
            // The refresh happens before trim, while the list may still hold more than 50 lines.
            Console.output().refresh();
        }
        this.trim();
    }
    
    public void appendEntry(final String header, final String text) {
        int n = ConsoleLog.constants[0];
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - ConsoleLog.constants[1])) {
            n = ConsoleLog.constants[1];
        }
        // The header becomes one line of its own and is not wrapped; only the body text below is
        // wrapped at 160.
        this.lines.addElement(Strings.get("".intern()).concat(String.valueOf(header)));
        final Vector wrapped = Text.lineWrapper.wrapLines(text, ConsoleLog.constants[2]);
        for (int i = ConsoleLog.constants[0]; isLess(i, wrapped.size()); ++i) {
            this.lines.addElement(new StringBuffer().append("".intern()).append(wrapped.elementAt(i)).toString());
        }
        if (isNonZero(n)) {
            Console.output().refresh();
        }
        this.trim();
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    public static void cinitclone() {
        initConstants();
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    public static void clears() {
    }
    
    static {
        Static.regClass(68);
        cinitclone();
    }
}
