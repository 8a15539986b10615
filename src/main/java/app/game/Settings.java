package app.game;

/** The bot's options: ValuesForm's six values, TimedEffect's overrides and the running time limit. */
public final class Settings {
    /** the bot's running time limit, 0: none (TimeLimitForm) */
    public static long timeLimitMillis;
    public static boolean depthOverridden;
    public static boolean widthOverridden;
    public static boolean heightOverridden;
    public static int depthOverride;
    public static int widthOverride;
    public static int heightOverride;
    public static int firstNumber;
    public static int secondNumber;
    public static int namedAmount;
    public static int firstStatAmount;
    public static int secondStatAmount;
    public static long longNumber;

    static {
        Static.regClass(214);
        cinitclone();
    }

    public static void cinitclone() {
        // -1 marks a value that is not set (ValuesForm)
        namedAmount = -1;
        firstStatAmount = -1;
        secondStatAmount = -1;
    }

    public static void clears() {
    }
}
