/*
 * Mutable holder pairing a String with a byte tag, both stored as given by the constructor.
 */
package app.game3;
import app.game.*;

public final class StringByte
{
    public String text;
    public byte tag;
    
    public static void cinitclone() {
    }
    
    public StringByte(final String text, final byte tag) {
        this.text = text;
        this.tag = tag;
    }
    
    static {
        Static.regClass(21);
        cinitclone();
    }
    
    public static void clears() {
    }
}
