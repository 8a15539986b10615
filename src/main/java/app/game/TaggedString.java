/*
 * Pairs a String with a byte tag. Both are set by the constructor and left public, so any code may
 * change them.
 */
package app.game;

public final class TaggedString {
    public String text;
    public byte tag;

    public static void clears() {
    }

    public static void cinitclone() {
    }

    static {
        Static.regClass(21);
        cinitclone();
    }

    public TaggedString(final String text, final byte tag) {
        this.text = text;
        this.tag = tag;
    }
}
