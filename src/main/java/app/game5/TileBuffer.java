/*
 * Plain holder for a byte array and two short arrays; all are public and none is allocated here.
 */
package app.game5;

import app.game.*;

public final class TileBuffer
{
    public byte[] data;
    public short[] firstShorts;
    public short[] secondShorts;
    
    public static void cinitclone() {
    }
    
    public static void clears() {
    }
    
    static {
        Static.regClass(33);
        cinitclone();
    }
}
