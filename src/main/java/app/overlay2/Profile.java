/*
 * Plain holder for a player's name, score and tag; its static block only registers the class with
 * Static.
 */
package app.overlay2;

import app.game.*;

public final class Profile {
    public String playerName;
    public int score;
    public String tag;

    public static void clears() {
    }

    static {
        Static.regClass(167);
        Profile.cinitclone();
    }

    public static void cinitclone() {
    }
}
