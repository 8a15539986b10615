/*
 * Holds a public, mutable string paired with a byte tag; loading the class registers it with
 * Static.
 */
package app.game5;

import app.game.*;

public final class LabeledValue
{
    public String text;
    public byte tag;
    
    public static void cinitclone() {
    }
    
    public LabeledValue(final String text, final byte tag) {
        super();
        this.text = text;
        this.tag = tag;
    }
    
    public static void clears() {
    }
    
    static {
        Static.regClass(21);
        cinitclone();
    }
}
