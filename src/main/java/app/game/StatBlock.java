/*
 * Plain holder for thirteen int stats, from strength to health, with no logic. The static block
 * only registers the class and runs an empty hook.
 */
package app.game;

public final class StatBlock {

    public int strength;
    public int agility;
    public int vitality;
    public int armor;
    public int defense;
    public int evasion;
    public int speed;
    public int range;
    public int intellect;
    public int mana;
    public int luck;
    public int critRate;
    public int health;

    static {
        Static.regClass(170);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
