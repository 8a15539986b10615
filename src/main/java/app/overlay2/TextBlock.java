/*
 * Holds a titled, prioritised list of text lines capped at 50, added to by word-wrapping incoming
 * strings at width 160. Both add methods check before appending whether the console is showing
 * this block's last line, and if so they refresh the console output once the new lines are in.
 * Each then trims the list, always keeping the first line.
 */
package app.overlay2;

import app.game.*;
import java.util.Vector;

public final class TextBlock {
    public int priority;
    public String title;
    public ObjectList lines;
    public long stamp;
    /**
     * Fixed values 0, 1, the wrap width 160 and the line cap 50.
     */
    private static int[] constants;

    private static void initConstants() {
        TextBlock.constants = new int[4];
        TextBlock.constants[0] = 0;
        TextBlock.constants[1] = " ".length();
        TextBlock.constants[2] = 160;
        TextBlock.constants[3] = 50;
    }

    public TextBlock(final String _title, final int _priority) {
        this.lines = new ObjectList();
        this.stamp = 0L;
        this.title = _title;
        this.priority = _priority;
    }

    public final void addHeaded(final String t, final String s) {
        boolean append = TextBlock.constants[0] != 0;
        // Checked before adding, so lastIndex is compared with the old last index. For example,
        // with 10 lines the console must be at index 9 for the view to follow the new output.
        if (Console.logging && Context.current().active() == this && Console.lastIndex == this.lines.size() - TextBlock.constants[1]) {
            append = (1 != 0);
        }
        // The header goes in as a single unwrapped line ahead of the wrapped body.
        this.lines.addElement(Strings.localize("").concat(String.valueOf(t)));
        final Vector wrapped = Text.lineWrapper.wrapLines(s, TextBlock.constants[2]);
        int i = TextBlock.constants[0];
        while (i < wrapped.size()) {
            this.lines.addElement("" + wrapped.elementAt(i));
            ++i;
        }
        if (append) {
            Console.output().refresh();
        }
        this.trim();
    }

    public final void addWrapped(final String s) {
        boolean append = TextBlock.constants[0] != 0;
        if (Console.logging && Context.current().active() == this && Console.lastIndex == this.lines.size() - TextBlock.constants[1]) {
            append = (1 != 0);
        }
        // Same flow as addHeaded, but with no header line and the wrapped elements stored as
        // returned.
        final Vector wrapped = Text.lineWrapper.wrapLines(s, TextBlock.constants[2]);
        int i = TextBlock.constants[0];
        while (i < wrapped.size()) {
            this.lines.addElement(wrapped.elementAt(i));
            ++i;
        }
        if (append) {
            Console.output().refresh();
        }
        this.trim();
    }

    // drops the oldest lines after the first one once the limit is passed
    private void trim() {
        while (this.lines.size() > TextBlock.constants[3]) {
            this.lines.removeElementAt(TextBlock.constants[1]);
        }
    }

    public static void cinitclone() {
        initConstants();
    }

    static {
        Static.regClass(68);
        cinitclone();
    }

    public static void clears() {
    }
}
