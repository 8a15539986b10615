/*
 * Holds two short arrays and a byte array in public fields for other code to fill and read.
 */
package app.bot2;
import app.game.*;

public final class TileData {
    public short[] indices;
    public short[] values;
    public byte[] flags;

    static {
        Static.regClass(33);
        cinitclone();
    } 

 
    public static void cinitclone() {
    }
 
    public static void clears() {
    }
}
