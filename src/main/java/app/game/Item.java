/*
 * Holds an item's id, name and stack flag, which inventory stacks refer to.
 */
package app.game;

/** An item template. */
public final class Item {
    public short id;
    public String name;
    public boolean stackable;

    static {
        Static.regClass(208);
    }
}
