package app.game;

public final class Theme {
    /** the caption of a speech bubble's "next" key */
    public static String bannerTexture;

    static {
        Static.regClass(229);
        cinitclone();
    }

    public static void cinitclone() {
        bannerTexture = Strings.get("");
    }

    public static void clears() {
    }
}
