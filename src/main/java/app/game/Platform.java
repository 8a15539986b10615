package app.game;

public final class Platform {
    static {
        Static.regClass(233);
    }

    /** The phone names its platform, as a MIDP device does. */
    public static boolean isSupported() {
        return System.getProperty("microedition.platform") != null;
    }
}
