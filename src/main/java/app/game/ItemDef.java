/*
 * Plain holder for an item definition's display name and numeric id.
 */
package app.game;

public final class ItemDef {

    public String name;
    public int id;

    static {
        Static.regClass(32);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
