package app.game;

/** Stands where the code hides its literals: hands back its argument and decodes nothing. */
public final class Strings {
    static {
        Static.regClass(201);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    public static String get(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String text(String s) {
        return s;
    }
}
