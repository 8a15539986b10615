/*
 * Pairs a text string with a one-byte tag, both public and set only by the constructor.
 */
package app.game2;

import app.game.*;

final public class TaggedText
{
    public String text;
    public byte tag;

    public TaggedText(final String text, final byte tag)
    {
        this.text = text;
        this.tag = tag;
    }

    public static void cinitclone() {}

    static {
        Static.regClass(21);
        cinitclone();
    }

    public static void clears() {
    }
}
