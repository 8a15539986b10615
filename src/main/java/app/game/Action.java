package app.game;

/** An item in an inventory slot (index = the slot) or in a partner's trade slot (index = the quantity). */
public final class Action {
    public Item item;
    public int index;
    public int count;

    static {
        Static.regClass(209);
    }
}
