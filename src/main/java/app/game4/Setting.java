/*
 * Holds a name, a description and an int value; loading the class calls Static.regClass.
 */
package app.game4;

import app.game.*;

public final class Setting {
    public String name;
    public String description;
    public int value;

    static {
        Static.regClass(167);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }
}
