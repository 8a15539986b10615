package app.game;

/** An open dialog (Display2.tileSet) and its three soft keys. */
public final class TileSet {
    public BannerView left;
    public BannerView middle;
    public BannerView right;

    static {
        Static.regClass(231);
    }
}
