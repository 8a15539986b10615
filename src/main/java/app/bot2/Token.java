/*
 * Holds a name and a one-byte kind, both set by the constructor and public for direct reading.
 */
package app.bot2;
import app.game.*;

public final class Token {
    public byte kind;
    public String name;

    static {
        Static.regClass(21);
        cinitclone();
    } 

 
    public static void cinitclone() {
    }
 
    public Token(String text, byte tType) {
        this.name = text;
        this.kind = tType;
    }
 
    public static void clears() {
    }
}
