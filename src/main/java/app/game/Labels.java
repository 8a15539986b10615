/*
 * Holds one shared label, amountName, set from Strings.get when the class loads and again whenever
 * cinitclone runs.
 */
package app.game;

public final class Labels {
    public static String amountName;

    static {
        Static.regClass(213);
        cinitclone();
    }

    public static void cinitclone() {
        amountName = Strings.get("");
    }

    public static void clears() {
    }
}
