/*
 * Shows a text bubble above a Game owner. create builds a bubble, adds it to all and makes it the
 * owner's activeBanner. onTick then keeps it on the owner and counts it down. It removes the
 * bubble once it is replaced, detached or out of time. startChain splits text on newlines and
 * keeps the running bubble in the static current. advance replaces current with a bubble for the
 * next line on event 8000.
 */
package app.game2;

import app.game.*;

public final class SpeechBubble extends Registry implements Drawable {
    /**
     * Bubble of the chain in progress; null when no chain is running or after its last line.
     */
    public static SpeechBubble current;

    /**
     * Created once by startChain and handed from bubble to bubble by advance.
     */
    public BannerView view;
    private int width;
    private String[] lines;
    private int anchorX;
    private int anchorY;
    private int anchorHeight;
    /**
     * Drops by 1 each tick while positive; reaching exactly 0 removes the bubble, so a negative
     * start value never triggers removal by time.
     */
    private int displayTicks;
    /**
     * Starts at 7 and drops by 1 per tick down to 1; added to every y in draw, it lifts the bubble
     * 6 units over its first ticks.
     */
    private int fadeTicks;
    private Game owner;
    /**
     * Position of this bubble's text within allLines.
     */
    private int lineIndex;
    private String[] allLines;

    public SpeechBubble() {
        super();
        this.width = constants[0];
    }

    public final void update() {
    }

    public final void onTick() {
        // follow the owner on screen
        if (isNotNull(this.owner)) {
            this.anchorX = this.owner.x;
            this.anchorY = this.owner.y;
            // Height is the owner's baseline plus 10; draw subtracts it from anchorY.
            this.anchorHeight = this.owner.baseline + constants[5];
        }
        if (isPositive(this.displayTicks)) {
            this.displayTicks -= constants[2];
        }
        if (isGreater(this.fadeTicks, constants[2])) {
            this.fadeTicks -= constants[2];
        }
        // remove when replaced by another bubble, detached from the owner, or expired
        if (isNotNull(this.owner) && isNotNull(this.owner.activeBanner)
                && !isSame(this.owner.activeBanner, this)
                || isNotNull(this.owner) && !isNotNull(this.owner.activeBanner)
                || isZero(this.displayTicks)) {
            visible.removeElement(this);
            all.removeElement(this);
        }
    }

    // Multi-line text is shown as a chain of bubbles, one line at a time.
    public static void startChain(String text, Game owner) {
        String[] parts = StringUtil.split(text, "\n", constants[1]);
        // A single line makes one 1000-tick bubble and leaves current untouched; longer text
        // starts a chain at index 0.
        if (isEqual(parts.length, constants[2])) {
            create(parts[constants[1]], constants[3], owner);
            return;
        }
        SpeechBubble first = create(parts[constants[1]], constants[3], owner);
        current = first;
        current.lineIndex = constants[1];
        current.allLines = parts;
        current.view = new BannerView(Theme.bannerTexture, current, constants[4], null);
    }

    // Shows the next line of the current chain, or ends the chain after the last one.
    public final void advance(int eventId, Object data) {
        if (isEqual(eventId, constants[4])) {
            int next = current.lineIndex + 1;
            if (isAtLeast(next, current.allLines.length)) {
                current.owner.activeBanner = null;
                current = null;
                return;
            }
            // create makes the new bubble the owner's activeBanner, so the previous bubble removes
            // itself on its next tick.
            SpeechBubble nb = SpeechBubble.create(current.allLines[next], constants[3], current.owner);
            nb.lineIndex = next;
            nb.allLines = current.allLines;
            nb.view = current.view;
            current = nb;
        }
    }

    public final void draw(Graphics2 g) {
        int cx = this.anchorX;
        int by = this.anchorY;
        g.setColor(constants[9]);
        // The box top is anchorY - anchorHeight - 15 + fadeTicks - lines*12 - 10; anchorY 100,
        // height 30, fade 7 and 2 lines give 28.
        g.fillRoundRect(cx - width / constants[10] - constants[2],
                by - anchorHeight - constants[11] + fadeTicks - lines.length * constants[12] - constants[5],
                width + constants[10],
                (lines.length + constants[2]) * constants[12] + constants[2],
                constants[12], constants[12]);
        g.setColor(constants[1]);
        g.drawRoundRect(cx - width / constants[10] - constants[2],
                by - anchorHeight - constants[11] + fadeTicks - lines.length * constants[12] - constants[5],
                width + constants[2],
                (lines.length + constants[2]) * constants[12],
                constants[12], constants[12]);
        // Extra shape from the Shapes table, drawn 3 left of centre just below the box.
        Shapes.draw(g, constants[13], cx - constants[14], by - anchorHeight - constants[11] + fadeTicks + constants[10],
                constants[1], constants[15]);
        int i = constants[1];
        while (i < lines.length) {
            // Each line is drawn 12 units below the previous one, starting 4 units above the box's
            // top edge.
            Text.body.draw(g, lines[i], cx, by - anchorHeight - constants[11] + fadeTicks + i * constants[12]
                    - lines.length * constants[12] - constants[16], constants[10]);
            i++;
        }
    }

    public final void onText(String first, String second) {
    }

    public final void onEvent(Event event) {
    }

    /**
     * Width is 100, or 64 for text under 10 characters, and 128 whenever screenWidth is 128. Text
     * wraps at width minus 10. owner must be non-null, since its position is read here.
     */
    public static SpeechBubble create(String text, int durationTicks, Game owner) {
        SpeechBubble bubble = new SpeechBubble();
        if (text.length() < constants[5]) {
            bubble.width = constants[6];
        }
        if (Display2.screenWidth == constants[7]) {
            bubble.width = constants[7];
        }
        bubble.lines = Text.wrapper.wrap(text, bubble.width - constants[5]);
        bubble.displayTicks = durationTicks;
        bubble.owner = owner;
        bubble.anchorX = owner.x;
        bubble.anchorY = owner.y;
        owner.activeBanner = bubble;
        bubble.fadeTicks = constants[8];
        // Only all is updated here; onTick later removes the bubble from both visible and all.
        all.addElement(bubble);
        return bubble;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isGreater(int first, int second) {
        return first > second;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static int[] constants;

    static {
        Static.regClass(154);
        cinitclone();
    }

    private static void initConstants() {
        constants = new int[17];
        constants[0] = 100;
        constants[1] = 0;
        constants[2] = 1;
        constants[3] = 1000;
        constants[4] = 8000;
        constants[5] = 10;
        constants[6] = 64;
        constants[7] = 128;
        constants[8] = 7;
        constants[9] = 0xffffff;
        constants[10] = 2;
        constants[11] = 15;
        constants[12] = 12;
        constants[13] = 941;
        constants[14] = 3;
        constants[15] = 17;
        constants[16] = 4;
    }

    public static void cinitclone() {
        initConstants();
    }

    public static void clears() {
    }
}
