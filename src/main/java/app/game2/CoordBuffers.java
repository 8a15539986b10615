/*
 * Holds a byte array and two short coordinate arrays as public fields, none allocated here.
 */
package app.game2;

import app.game.*;

final public class CoordBuffers
{
    public byte[] data;
    public short[] xCoords;
    public short[] yCoords;
    public static void cinitclone() {}

    public static void clears() {}

    static {
        Static.regClass(33);
        cinitclone();
    }
}
