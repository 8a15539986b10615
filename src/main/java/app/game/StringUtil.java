package app.game;

import java.util.Vector;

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
}
