package app.game;

/** What a BannerView's command calls when it fires. */
public interface Drawable {
    void advance(int actionId, Object param);
}
