package app.game;

/** Every class registers itself here first thing in its static block; nothing reads what it registers. */
public final class Static {
    public static void regClass(int id) {
    }
}
