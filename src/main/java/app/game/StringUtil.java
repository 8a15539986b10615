package app.game;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

public final class StringUtil {
    static {
        Static.regClass(221);
    }

    /** The pieces of s from index start on between the separators, empty pieces kept. */
    public static String[] split(String s, String sep, int start) {
        Vector pieces = new Vector();
        int pos;
        while ((pos = s.indexOf(sep, start)) >= 0) {
            pieces.addElement(s.substring(start, pos));
            start = pos + sep.length();
        }
        pieces.addElement(s.substring(start));
        String[] result = new String[pieces.size()];
        pieces.copyInto(result);
        return result;
    }

    /** s with every match of what replaced by with. */
    public static String replace(String s, String what, String with) {
        String[] pieces = split(s, what, 0);
        StringBuffer result = new StringBuffer(pieces[0]);
        for (int i = 1; i < pieces.length; ++i) {
            result.append(with).append(pieces[i]);
        }
        return result.toString();
    }

    /** Whether every field holds a number that Integer.parseInt takes: a form checks its fields so before it takes any. */
    public static boolean allNumbers(TextField[] fields) {
        try {
            for (int i = 0; i < fields.length; ++i) {
                Integer.parseInt(fields[i].getString());
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
