/*
 * Holds two short arrays and a byte array as public fields, with no methods working on them.
 */
package app.game;

public final class SpriteData {
    public short[] offsets;
    public byte[] bytes;
    public short[] indices;

    public static void cinitclone() {
    }

    public static void clears() {
    }

    static {
        Static.regClass(33);
        SpriteData.cinitclone();
    }
}
