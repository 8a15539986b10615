package app.game;

/** The log window: the bot's log, shown on the game screen while Console.logging. */
public final class Context {
    public TextLog log;
    private static Context context;

    static {
        Static.regClass(236);
        cinitclone();
    }

    public static void cinitclone() {
        context = new Context();
        context.log = new TextLog(Strings.get(""), 0);
    }

    public static void clears() {
    }

    public static Context current() {
        return context;
    }

    /** The log that is shown. */
    public final Object active() {
        return log;
    }

    /** Scrolls to the last line: TextLog calls this just before it trims the log to its 50 lines. */
    public final void refresh() {
        Console.lastIndex = Math.min(log.lines.size(), 50) - 1;
    }

    public final void scroll(int lines) {
        Console.lastIndex = Math.max(0, Math.min(log.lines.size() - 1, Console.lastIndex + lines));
    }

    /** Draws the lines up to lastIndex, the last one just above the soft-key bar. */
    public final void draw(Graphics2 graphics) {
        int y = Display2.screenHeight - BoardScreen.offsetY - Text.font.height;
        for (int i = Math.min(Console.lastIndex, log.lines.size() - 1); i >= 0 && y > -Text.font.height; --i) {
            Text.body.draw(graphics, (String) log.lines.elementAt(i), 2, y, 0);
            y -= Text.font.height;
        }
    }
}
