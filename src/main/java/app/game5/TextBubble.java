/*
 * Draws a rounded text box above a game object and follows that object's position on each tick.
 * show splits the text on newlines. A single line gets a plain bubble, while several lines become
 * pages: current points at the bubble on screen, and a BannerView is set up with the number 8000.
 * advance, when given that same number, swaps in a new bubble for the next page that shares the
 * page array and view. Each bubble is tied to its owner through the owner's activeBanner field and
 * removes itself from the registry lists once that link changes or its delay runs out.
 */
package app.game5;

import app.game.*;

/**
 * A text bubble shown above its owner. Text with several lines is shown one page at a time.
 */
public final class TextBubble extends Registry implements Drawable {
    private static int[] constants;

    private static void initConstants() {
        constants = new int[17];
        constants[0] = 100;
        constants[1] = 0;
        constants[2] = " ".length();
        constants[3] = 1000;
        constants[4] = 8000;
        constants[5] = 10;
        constants[6] = 64;
        constants[7] = 128;
        constants[8] = 7;
        constants[9] = 0xFFFFFF;
        constants[10] = "  ".length();
        constants[11] = 15;
        constants[12] = 12;
        constants[13] = 941;
        constants[14] = "   ".length();
        constants[15] = 17;
        constants[16] = 4;
    }

    public BannerView view;

    private Game owner;

    private String[] wrappedLines;

    private String[] pages;

    private int lineIndex;

    /**
     * Reads the constant table, so initConstants must already have run; the static initializer
     * calls it before any instance can be built. The default width is 100.
     */
    private int width = constants[0];

    private int delay;

    private int left;

    private int top;

    private int baseOffset;

    private int lifetime;

    public static TextBubble current;

    public TextBubble() {
    }

    public static void show(final String text, final Game game) {
        final String[] parts;
        if (isEqual((parts = StringUtil.split(text, "\n", constants[1])).length, constants[2])) {
            create(parts[constants[1]], constants[3], game);
        } else {
            TextBubble.current = create(parts[constants[1]], constants[3], game);
            TextBubble.current.lineIndex = constants[1];
            TextBubble.current.pages = parts;
            TextBubble.current.view = new BannerView(Theme.bannerTexture, TextBubble.current, constants[4], null);
        }
    }

    public static TextBubble create(final String text, final int delay, final Game game2) {
        final TextBubble bubble = new TextBubble();
        // Width becomes 64 for text under 10 characters, and 128 on a 128-wide screen, which wins
        // over the short-text case; otherwise it stays 100. Lines are wrapped to the width minus
        // 10.
        if (isLess(text.length(), constants[5])) {
            bubble.width = constants[6];
        }
        if (isEqual(Display2.screenWidth, constants[7])) {
            bubble.width = constants[7];
        }
        bubble.wrappedLines = app.game.Text.wrapper.wrap(text, bubble.width - constants[5]);
        bubble.delay = delay;
        bubble.owner = game2;
        bubble.left = game2.x;
        bubble.top = game2.y;
        // Claiming the owner's activeBanner makes any older bubble of this owner remove itself on
        // its next tick.
        game2.activeBanner = bubble;
        bubble.lifetime = constants[8];
        Registry.all.addElement(bubble);
        return bubble;
    }

    // Replaces the current bubble with one for the next page, or closes it after the last page.
    public void advance(final int n, final Object o) {
        // Only n equal to 8000, the number show gave the BannerView, has any effect; this acts on
        // current, not on this.
        if (isEqual(n, constants[4])) {
            final int nextIndex = TextBubble.current.lineIndex + " ".length();
            if (isAtLeast(nextIndex, TextBubble.current.pages.length)) {
                TextBubble.current.owner.activeBanner = null;
                TextBubble.current = null;
                return;
            }
            // The new bubble takes over the owner's activeBanner, so the previous page's bubble
            // drops out on its next tick. The view object is passed along rather than rebuilt.
            final TextBubble bubble = create(TextBubble.current.pages[nextIndex], constants[3], TextBubble.current.owner);
            bubble.lineIndex = nextIndex;
            bubble.pages = TextBubble.current.pages;
            bubble.view = TextBubble.current.view;
            TextBubble.current = bubble;
        }
    }

    public void draw(final Graphics2 graphics2) {
        final int x = this.left;
        final int y = this.top;
        graphics2.setColor(constants[9]);
        // The box top is y - baseOffset - 15 + lifetime - lines*12 - 10. For y 100, baseOffset 20,
        // lifetime 7 and two lines, that is 38, with height (2+1)*12+1 = 37. The fill is white and
        // the outline black.
        graphics2.fillRoundRect(x - this.width / constants[10] - " ".length(), y - this.baseOffset - constants[11] + this.lifetime - this.wrappedLines.length * constants[12] - constants[5], this.width + constants[10], (this.wrappedLines.length + " ".length()) * constants[12] + " ".length(), constants[12], constants[12]);
        graphics2.setColor(constants[1]);
        graphics2.drawRoundRect(x - this.width / constants[10] - " ".length(), y - this.baseOffset - constants[11] + this.lifetime - this.wrappedLines.length * constants[12] - constants[5], this.width + " ".length(), (this.wrappedLines.length + " ".length()) * constants[12], constants[12], constants[12]);
        Shapes.draw(graphics2, constants[13], x - constants[14], y - this.baseOffset - constants[11] + this.lifetime + constants[10], constants[1], constants[15]);
        int line = constants[1];
        while (isLess(line, this.wrappedLines.length)) {
            app.game.Text.body.draw(graphics2, this.wrappedLines[line], x, y - this.baseOffset - constants[11] + this.lifetime + line * constants[12] - this.wrappedLines.length * constants[12] - constants[16], constants[10]);
            ++line;
        }
    }

    public void onTick() {
        if (isNotNull(this.owner)) {
            this.left = this.owner.x;
            this.top = this.owner.y;
            // baseOffset is the owner's baseline plus 10, so the box stays above the owner as it
            // moves.
            this.baseOffset = this.owner.baseline + constants[5];
        }
        if (isPositive(this.delay)) {
            --this.delay;
        }
        // lifetime falls from 7 to 1 and stops there. draw adds it to every y, so over the first
        // six ticks the bubble rises six pixels.
        if (isGreater(this.lifetime, " ".length())) {
            --this.lifetime;
        }
        // A bubble leaves both lists when its owner has moved on to another bubble or to none, or
        // when delay reaches zero; with delay 1000 that happens on the 1000th tick. A bubble
        // without an owner ends only by delay.
        if ((isNotNull(this.owner) && isNotNull(this.owner.activeBanner) && !isSame(this.owner.activeBanner, this)) || (isNotNull(this.owner) && !isNotNull(this.owner.activeBanner)) || isZero(this.delay)) {
            Registry.visible.removeElement(this);
            Registry.all.removeElement(this);
        }
    }

    public void onMessage(final Event event) {
    }

    public void onTextInput(final String s, final String s2) {
    }

    public void onReset() {
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    public static void cinitclone() {
        initConstants();
    }

    public static void clears() {
    }

    static {
        Static.regClass(154);
        cinitclone();
    }
}
