package app.game;

/** A modal pop-up with soft keys of its own: left menu, centre topItem, right midItem. */
public final class GameContext {
    public boolean modal;
    public BannerView menu;
    public BannerView topItem;
    public BannerView midItem;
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
