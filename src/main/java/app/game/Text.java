/*
 * Pairs an lcdui Font with its line height; body, wrapper, lineWrapper and font all share one
 * small system face. draw anchors text by its top, and wrapLines splits text into lines that fit a
 * pixel width, which wrap then turns into an array.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A font: draws aligned text and wraps it to a width. */
public final class Text {
    public static Text body;
    public static Text wrapper;
    public static Text lineWrapper;
    public static Text font;
    public Font face;
    public int height;

    static {
        Static.regClass(225);
        cinitclone();
    }

    public static void cinitclone() {
        body = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        wrapper = body;
        lineWrapper = body;
        font = body;
    }

    public static void clears() {
    }

    public Text(Font face) {
        this.face = face;
        this.height = face.getHeight();
    }

    /** Draws the text with its top at y; align 0 left, 1 right, 2 centred on x. */
    public final void draw(Graphics2 g, String text, int x, int y, int align) {
        g.drawString(text, face, x, y, Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT));
    }

    public final String[] wrap(String text, int width) {
        Vector lines = wrapLines(text, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** The text in lines no wider than width, broken at spaces where it can. */
    public final Vector wrapLines(String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        while (start < text.length()) {
            int end = start + 1;
            int lastSpace = -1;
            // Grows the line while the next character still fits, noting the last space inside it;
            // the first character is always taken, so a character wider than width still makes
            // progress.
            while (end < text.length() && face.substringWidth(text, start, end + 1 - start) <= width) {
                if (text.charAt(end) == ' ') {
                    lastSpace = end;
                }
                ++end;
            }
            // Breaks at that space only when text remains; the space then starts the next line,
            // and trim removes it there.
            if (end < text.length() && lastSpace > start) {
                end = lastSpace;
            }
            lines.addElement(text.substring(start, end).trim());
            start = end;
        }
        // Empty text yields one empty line rather than none.
        if (lines.isEmpty()) {
            lines.addElement("");
        }
        return lines;
    }
}
