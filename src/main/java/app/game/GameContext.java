package app.game;

/** A modal pop-up with soft keys of its own: left, centre and right. */
public final class GameContext {
    public boolean modal;
    public BannerView leftKey;
    public BannerView centreKey;
    public BannerView rightKey;
    private static GameContext context;

    static {
        Static.regClass(230);
        cinitclone();
    }

    public static void cinitclone() {
        context = new GameContext();
    }

    public static void clears() {
    }

    public static GameContext current() {
        return context;
    }
}
