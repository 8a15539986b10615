/*
 * Holds two short arrays and a byte array as public fields; none is allocated here, so each stays
 * null until a caller assigns it.
 */
package app.game3;
import app.game.*;

public final class MapData
{
    public short[] shorts;
    public short[] shortsB;
    public byte[] bytes;
    
    public static void cinitclone() {
    }
    
    static {
        Static.regClass(33);
        cinitclone();
    }
    
    public static void clears() {
    }
}
