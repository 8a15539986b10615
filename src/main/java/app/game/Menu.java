package app.game;

/** The in-game menu (Display2.overlay); the soft keys hide while it is visible. */
public final class Menu {
    public boolean visible;

    static {
        Static.regClass(232);
    }
}
