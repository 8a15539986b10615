package app.game;

/** A soft-key command: its caption, and the listener it calls with its action id when it fires. */
public final class BannerView {
    public String caption;
    public Drawable listener;
    public int actionId;
    public String param;
    /** the command's own button, when it has one: where, and how wide and high */
    public int x;
    public int y;
    public int leftOpen;
    public int rightOpen;

    static {
        Static.regClass(228);
    }

    public BannerView(String caption, Drawable listener, int actionId, String param) {
        this.caption = caption;
        this.listener = listener;
        this.actionId = actionId;
        this.param = param;
    }

    public final void trigger() {
        listener.advance(actionId, param);
    }

    /** Its own button was tapped. */
    public final boolean isOpen() {
        return Display2.pressed && Display2.dirty && Display2.inBounds(x, y, leftOpen, rightOpen);
    }
}
