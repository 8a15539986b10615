package app.game;

public final class Limits {
    /** the most targets one attack names */
    public static int maxBatch;

    static {
        Static.regClass(211);
        cinitclone();
    }

    public static void cinitclone() {
        maxBatch = 5;
    }

    public static void clears() {
    }
}
