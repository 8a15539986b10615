/*
 * Draws a timed, word-wrapped speech bubble above a Game object and, for text with newlines, shows
 * it one page at a time. open and create build a bubble and make it the owner's activeBanner.
 * onTick keeps the bubble on its owner and counts down its time and slide offset. It removes the
 * bubble from the registry lists once the time runs out or the owner shows a different banner or
 * none. For paged text, advance moves the static current bubble, its pages and its BannerView
 * forward by replacing current with a bubble for the next page.
 */
package app.game3;
import app.game.*;

public final class SpeechBubble
    extends Registry
    implements Drawable {
    private String[] wrappedLines;
    private int y;
    private int x;
    private int pageIndex;
    private String[] pages;
    private int baseOffset;
    /**
     * Width defaults to 100; create may change it to 64 or 128 before the text is wrapped.
     */
    private int width = constants[0];
    private Game owner;
    /**
     * Bubble of the paged text being shown, or null when no paged text is active. advance works on
     * this field, not on the instance it is called on.
     */
    public static SpeechBubble current;
    private int timeLeft;
    public BannerView view;
    private int scrollOffset;
    private static int[] constants;

    static {
        Static.regClass(154);
        cinitclone();
    }

    public final void onTick() {
        if (isNotNull(this.owner)) {
            this.x = this.owner.x;
            this.y = this.owner.y;
            // The owner's baseline plus 10, which draw subtracts from y to place the bubble above
            // the owner.
            this.baseOffset = this.owner.baseline + constants[5];
        }
        if (isPositive(this.timeLeft)) {
            this.timeLeft -= constants[2];
        }
        // Counts scrollOffset down from 7 to 1, one step per tick, so the drawing shifts six units
        // over the first six ticks and then holds.
        if (isGreater(this.scrollOffset, constants[2])) {
            this.scrollOffset -= constants[2];
        }
        // A newer bubble for the same owner takes over activeBanner, so this one removes itself on
        // its next tick, and clearing activeBanner removes it too. With a time of 1000, the bubble
        // is removed on the 1000th tick.
        if (((isNotNull(this.owner)) && (isNotNull(this.owner.activeBanner)) && (!isSame(this.owner.activeBanner, this))) || ((isNotNull(this.owner)) && (!isNotNull(this.owner.activeBanner))) || (isZero(this.timeLeft))) {
            visible.removeElement(this);
            all.removeElement(this);
        }
    }

    public final void onEvent(Event event) {
    }

    public final void onClose() {
    }

    public final void onTextPair(String left, String right) {
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    /**
     * Reacts only to code 8000, the value open passes to BannerView. Past the last page it clears
     * the owner's banner and current, which makes onTick remove the bubble. Otherwise it makes a
     * 1000-tick bubble for the next page and hands it the pages and view.
     */
    public final void advance(int n, Object object) {
        if (isEqual(n, constants[4])) {
            int n2 = current.pageIndex + constants[2];
            if (isAtLeast(n2, current.pages.length)) {
                current.owner.activeBanner = null;
                current = null;
            } else {
                SpeechBubble speechBubble = SpeechBubble.create(current.pages[n2], constants[3], current.owner);
                speechBubble.pageIndex = n2;
                speechBubble.pages = current.pages;
                speechBubble.view = current.view;
                current = speechBubble;
            }
        }
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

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
        constants[10] = " ".length() << " ".length();
        constants[11] = 15;
        constants[12] = 12;
        constants[13] = 941;
        constants[14] = " ".length() + " ".length() + " ".length();
        constants[15] = 17;
        constants[16] = 4;
    }

    /**
     * Text under 10 characters gets width 64, but a 128-wide screen forces width 128 in every
     * case. Wrapping uses width minus 10, so short text on that screen wraps at 118. The bubble is
     * added to all only.
     */
    public static SpeechBubble create(String string, int n, Game world) {
        SpeechBubble speechBubble = new SpeechBubble();
        if (isLess(string.length(), constants[5])) {
            speechBubble.width = constants[6];
        }
        if (isEqual(Display2.screenWidth, constants[7])) {
            speechBubble.width = constants[7];
        }
        speechBubble.wrappedLines = Text.wrapper.wrap(string, speechBubble.width - constants[5]);
        speechBubble.timeLeft = n;
        speechBubble.owner = world;
        speechBubble.x = world.x;
        speechBubble.y = world.y;
        world.activeBanner = speechBubble;
        speechBubble.scrollOffset = constants[8];
        all.addElement(speechBubble);
        return speechBubble;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public final void draw(Graphics2 painter) {
        int n = this.x;
        int n2 = this.y;
        painter.setColor(constants[9]);
        // The box is centred on x and sits above y by baseOffset, 15, 10 and 12 per line. For 2
        // lines and scrollOffset 1, its top is y - baseOffset - 48 and its fill height is 37, with
        // the outline one unit narrower and shorter.
        painter.fillRoundRect(n - this.width / constants[10] - constants[2], n2 - this.baseOffset - constants[11] + this.scrollOffset - this.wrappedLines.length * constants[12] - constants[5], this.width + constants[10], (this.wrappedLines.length + constants[2]) * constants[12] + constants[2], constants[12], constants[12]);
        painter.setColor(constants[1]);
        painter.drawRoundRect(n - this.width / constants[10] - constants[2], n2 - this.baseOffset - constants[11] + this.scrollOffset - this.wrappedLines.length * constants[12] - constants[5], this.width + constants[2], (this.wrappedLines.length + constants[2]) * constants[12], constants[12], constants[12]);
        Shapes.draw(painter, constants[13], n - constants[14], n2 - this.baseOffset - constants[11] + this.scrollOffset + constants[10], constants[1], constants[15]);
        int n3 = constants[1];
        while (isLess(n3, this.wrappedLines.length)) {
            // The first line sits 6 units below the box top, and each further line sits 12 below
            // the one before.
            Text.body.draw(painter, this.wrappedLines[n3], n, n2 - this.baseOffset - constants[11] + this.scrollOffset + n3 * constants[12] - this.wrappedLines.length * constants[12] - constants[16], constants[10]);
            ++n3;
        }
    }

    private static boolean isAtLeast(int n, int n2) {
        return n >= n2;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    /**
     * Splits on newlines. A single piece gives a plain 1000-tick bubble and leaves current alone.
     * Several pieces make the first page current and attach a BannerView that steps through the
     * rest.
     */
    public static void open(String string, Game world) {
        String[] stringArray;
        if (isEqual((stringArray = StringUtil.split(string, "\n", constants[1])).length, constants[2])) {
            SpeechBubble.create(stringArray[constants[1]], constants[3], world);
        } else {
            current = SpeechBubble.create(stringArray[constants[1]], constants[3], world);
            current.pageIndex = constants[1];
            current.pages = stringArray;
            current.view = new BannerView(Theme.bannerTexture, current, constants[4], null);
        }
    }

    public static void cinitclone() {
        SpeechBubble.initConstants();
    }

    public static void clears() {
    }
}
