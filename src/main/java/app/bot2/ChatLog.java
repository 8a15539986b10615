/*
 * Keeps a titled chat channel's history as a bounded list of text lines. Both append methods first
 * check whether the console is showing this log scrolled to its last line. They then wrap and add
 * the text, refresh the console output if that check held, and finally trim the list back to its
 * limit.
 */
package app.bot2;
import app.game.*;
import java.util.Vector;

public final class ChatLog {
    private static int[] intConstants;
    
    public String title;
    public int channel;
    public long timestamp;
    public IntList lines;
    
    /**
     * Removes at index 1, not 0, so the first line survives while the oldest lines after it are
     * dropped until at most 50 remain; for example, 53 lines lose entries 1, 2 and 3 in turn.
     */
    private void trimToLimit() {
        while (isGreaterThan(this.lines.size(), intConstants[3])) { // 50
            this.lines.removeElementAt(intConstants[1]); // 1
        }
    }
    private static void initConstants() {
    	intConstants = new int[4];
    	intConstants[0] = ((0xbc ^ 0x91) & ~(0x8d ^ 0xa0));
    	intConstants[1] = 1;
    	intConstants[2] = 160;
    	intConstants[3] = 50;
    }
    
    public ChatLog(final String title, final int channel) {
        this.lines = new IntList();
        this.timestamp = 0L;
        this.title = title;
        this.channel = channel;
    }
    
    public final void appendWrapped(final String text) {
        boolean scrolling = intConstants[0] != 0;
        // Checked before any line is added, because it compares the console's last index with the
        // current last line; only in that case does the console output get refreshed after the
        // append.
        if (isNonZero(Console.logging?1:0) && isSameRef(Context.current().active(), this) && isIntEqual(Console.lastIndex, this.lines.size() - intConstants[1])) { // 1
            scrolling = true;
        }
        Vector wrapped = Text.lineWrapper.wrapLines(text, intConstants[2]); // 160
        for (int i = intConstants[0]; isLessThan(i, wrapped.size()); ++i) { // 0
            this.lines.addElement(wrapped.elementAt(i));
        }
        if (isNonZero(scrolling?1:0)) {
            Console.output().refresh();
        }
        this.trimToLimit();
    }
    
    public final void appendMessage(final String label, final String value) {
        boolean scrolling = intConstants[0] != 0;
        if (isNonZero(Console.logging?1:0) && isSameRef(Context.current().active(), this) && isIntEqual(Console.lastIndex, this.lines.size() - intConstants[1])) { // 1
            scrolling = true;
        }
        // The label gets a line of its own, and the value's wrapped pieces follow as separate
        // lines.
        this.lines.addElement(Strings.get("").concat(String.valueOf(label)));
        Vector wrapped = Text.lineWrapper.wrapLines(value, intConstants[2]); // 160
        for (int i = intConstants[0]; isLessThan(i, wrapped.size()); ++i) { // 0
            this.lines.addElement(new StringBuffer("").append(wrapped.elementAt(i)).toString());
        }
        if (isNonZero(scrolling?1:0)) {
            Console.output().refresh();
        }
        this.trimToLimit();
    }
    
    public static void cinitclone() {
    	initConstants();
    }
    
    public static void clears() {
    }
    
    private static boolean isLessThan(int a, int b) {
    	return a < b;
    }
    private static boolean isSameRef(Object a, Object b) {
    	return a == b;
    }
    private static boolean isIntEqual(int a, int b) {
    	return a == b;
    }
    private static boolean isGreaterThan(int a, int b) {
    	return a > b;
    }
    private static boolean isNonZero(int a) {
    	return a != 0;
    }
    
    static {
        // Runs on class load, so the constants exist before any instance or append uses them.
        Static.regClass(68);
        cinitclone();
    }
}
