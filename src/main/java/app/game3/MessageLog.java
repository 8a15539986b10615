/*
 * Holds the text lines of one named log and appends to them, either a header line plus a
 * word-wrapped body or just wrapped text. Before appending, both add paths check whether the
 * console is showing this log at its last line. If so, they refresh the console output afterwards,
 * and in every case they trim the list back to its size limit.
 */
package app.game3;
import app.game.*;
import java.util.Vector;

public final class MessageLog {
    public int count;
    public String name;
    public ObjectList lines;
    public long stamp;
    private static int[] constants;
    
    /**
     * The refresh test has to use the size before the new lines are added. It passes only while
     * logging is on, this log is the active one and Console.lastIndex points at the current last
     * line.
     */
    public final void addEntry(final String s, final String s2) {
        int n = MessageLog.constants[0];
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - MessageLog.constants[1])) {
            n = MessageLog.constants[1];
        }
        // String.valueOf turns a null title into the text null instead of failing.
        this.lines.addElement(StringTable.lookup("").concat(String.valueOf(s)));
        final Vector wrap = Text.lineWrapper.wrapLines(s2, MessageLog.constants[2]);
        for (int i = MessageLog.constants[0]; isLess(i, wrap.size()); ++i) {
            this.lines.addElement(new StringBuffer("").append(wrap.elementAt(i)).toString());
        }
        if (isNonZero(n)) {
            Console.output().refresh();
        }
        this.trimToLimit();
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    /**
     * Removes index 1 over and over and never index 0, so the first line survives every trim while
     * the oldest of the other lines go first.
     */
    private void trimToLimit() {
        while (isGreater(this.lines.size(), MessageLog.constants[3])) {
            this.lines.removeElementAt(MessageLog.constants[1]);
        }
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initConstants() {
        MessageLog.constants = new int[4];
        MessageLog.constants[0] = (0xBC ^ 0x91) & ~(0x8D ^ 0xA0);
        MessageLog.constants[1] = " ".length();
        MessageLog.constants[2] = (0x55 ^ 0x75) + (0x40 ^ 0x5C) - -(0x37 ^ 0x10) + (0x32 ^ 0xF);
        MessageLog.constants[3] = 0x28 ^ 0x6B ^ (0xCC ^ 0xBD);
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    /**
     * Works like addEntry without a header line, and stores the wrapped elements as returned
     * instead of converting them to strings.
     */
    public final void addWrapped(final String s) {
        int n = MessageLog.constants[0];
        if (isNonZero(Console.logging ? 1 : 0) && isSame(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - MessageLog.constants[1])) {
            n = MessageLog.constants[1];
        }
        final Vector wrap = Text.lineWrapper.wrapLines(s, MessageLog.constants[2]);
        for (int i = MessageLog.constants[0]; isLess(i, wrap.size()); ++i) {
            this.lines.addElement(wrap.elementAt(i));
        }
        if (isNonZero(n)) {
            Console.output().refresh();
        }
        this.trimToLimit();
    }
    
    public MessageLog(final String name, final int count) {
        this.lines = new ObjectList();
        this.stamp = 0L;
        this.name = name;
        this.count = count;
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
