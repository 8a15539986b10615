/*
 * Collects text lines for one titled, ordered panel. Both add methods wrap the text to width 160
 * through Text.lineWrapper and append the pieces to lines. They refresh the console output only if
 * this panel is active and the console was showing its last line. Each then trims the buffer to 50
 * lines, always keeping the first line.
 */
package app.game2;

import app.game.*;
import java.util.Vector;

public final class MessagePanel {
    /**
     * Index 0 survives trimming; the lines removed by trimming are always taken from index 1.
     */
    public IntQueue lines = new IntQueue();
    public int order;
    public String title;

    public long timestamp = 0L;

    /**
     * Holds 0, 1, the wrap width 160 and the line limit 50.
     */
    private static int[] constants;

    static {
        Static.regClass(68);
        cinitclone();
    }

    public MessagePanel(String title, int order) {
        this.title = title;
        this.order = order;
    }

    public final void addTitled(String heading, String text) {
        // refresh only when this panel is shown and scrolled to its last line
        int s = constants[0];
        if (isNonZero(Console.logging ? 1 : 0)
                && isSame(Context.current().active(), this)
                && isEqual(Console.lastIndex, lines.size() - constants[1])) {
            s = constants[1];
        }
        // String.valueOf turns a null heading into the text "null" instead of failing.
        String f = Texts.get("").concat(String.valueOf(heading));
        lines.addElement(f);
        Vector wrapped = Text.lineWrapper.wrapLines(text, constants[2]);
        int i = constants[0];
        while (isLess(i, wrapped.size())) {
            // Concatenating with "" stores each wrapped piece as a String.
            lines.addElement(wrapped.elementAt(i) + "");
            i++;
        }
        if (isNonZero(s)) {
            Console.output().refresh();
        }
        // Trimming runs after the refresh, so the refreshed view may briefly include lines that
        // are removed here.
        trimLines();
    }

    /**
     * Same steps as addTitled, without the heading line; wrapped pieces are stored as returned.
     */
    public final void addWrapped(String text) {
        int s = constants[0];
        if (isNonZero(Console.logging ? 1 : 0)
                && isSame(Context.current().active(), this)
                && isEqual(Console.lastIndex, lines.size() - constants[1])) {
            s = constants[1];
        }
        Vector wrapped = Text.lineWrapper.wrapLines(text, constants[2]);
        int i = constants[0];
        while (isLess(i, wrapped.size())) {
            lines.addElement(wrapped.elementAt(i));
            i++;
        }
        if (isNonZero(s)) {
            Console.output().refresh();
        }
        trimLines();
    }

    // Drops the oldest lines after the first one until the limit is met.
    private void trimLines() {
        // With 52 lines, index 1 is removed twice, leaving 50 with the first line intact.
        while (isGreater(lines.size(), constants[3])) {
            lines.removeElementAt(constants[1]);
        }
    }

    private static boolean isNonZero(int v) {
        return v != 0;
    }

    private static boolean isSame(Object a, Object b) {
        return a == b;
    }

    private static boolean isEqual(int a, int b) {
        return a == b;
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    private static boolean isGreater(int a, int b) {
        return a > b;
    }

    /**
     * Holds 0, 1, the wrap width 160 and the line limit 50.
     */
    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 160;
        constants[3] = 50;
    }

    public static void cinitclone() {
        initConstants();
    }

    public static void clears() {
    }
}
