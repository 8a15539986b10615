package app.game;

/** Paints the soft-key bar. */
public final class Renderer {
    static {
        Static.regClass(237);
    }

    /** The bar's background along the bottom of the screen. */
    public static void render(Graphics2 graphics) {
        graphics.setColor(0x202020);
        graphics.fillRect(0, Display2.screenHeight - BoardScreen.offsetY, Display2.screenWidth, BoardScreen.offsetY);
    }

    /** The three keys, left, centre and right, each where BoardScreen hit-tests it. */
    public static void render(Graphics2 graphics, BannerView left, BannerView centre, BannerView right) {
        key(graphics, left, 0);
        key(graphics, centre, Display2.screenWidth - BoardScreen.tileSize >> 1);
        key(graphics, right, Display2.screenWidth - BoardScreen.tileSize);
    }

    private static void key(Graphics2 graphics, BannerView view, int x) {
        if (view == null) {
            return;
        }
        int y = Display2.screenHeight - BoardScreen.offsetY;
        graphics.setColor(0x606060);
        graphics.fillRoundRect(x + 1, y + 2, BoardScreen.tileSize - 2, BoardScreen.offsetY - 4, 6, 6);
        graphics.setColor(0xffffff);
        Text.body.draw(graphics, view.caption, x + BoardScreen.tileSize / 2, y + (BoardScreen.offsetY - Text.font.height) / 2, 2);
    }
}
