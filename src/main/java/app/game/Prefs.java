package app.game;

/** The first two values of SettingsScreen's record. */
public final class Prefs {
    public static int width;
    public static int height;

    static {
        Static.regClass(212);
    }
}
