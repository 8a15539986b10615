/*
 * Shows a timed text bubble above a Game owner. For multi-line text it chains bubbles, so a
 * BannerView command steps through the lines one at a time. create wraps the text, adds the bubble
 * to Registry.all and makes it the owner's activeBanner. onTick follows the owner, counts down the
 * timer and slides the box; it removes the bubble once the timer ends or the owner's activeBanner
 * stops pointing to it. startChain and advance share the static current bubble, which carries the
 * line array, index and view from one bubble to the next.
 */
package app.overlay;

import app.game.*;
import app.game.Event;
import app.game.Text;
import app.game.Display2;

public final class SpeechBubble extends Stage implements app.overlay.Drawable
{
    private Game owner;
    private int timer;
    private int anchorX;
    private int anchorY;
    private String[] lineTexts;
    public BannerView view;
    private int width = constants[0];
    private String[] lines;
    private int scrollOffset;
    private int lineIndex;
    private int offsetY;
    public static SpeechBubble current; // bubble showing a multi-line text

    private static int[] constants;

    private static void initConstants()
    {
        constants = new int[17];
        constants[0] = 68 ^ 32;
        constants[1] = (5 ^ 112 ^ (106 ^ 85)) & (61 ^ 37 ^ (23 ^ 69) ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = (~31748 & 32748);
        constants[4] = -(~8580 & 25015) & (~8 & 24442);
        constants[5] = (102 + 2 - 28 + 74 ^ 96 + 29 - 2 + 33);
        constants[6] = (51 + 220 - 185 + 140 ^ 103 + 60 - 142 + 141);
        constants[7] = (163 ^ 170) + (148 ^ 193) - (49 ^ 29) + (35 ^ 109);
        constants[8] = 57 ^ 62;
        constants[9] = -" ".length() & (~0 & 16777215);
        constants[10] = "  ".length();
        constants[11] = (105 + 140 - 244 + 177 ^ 12 + 181 - 23 + 19);
        constants[12] = 81 ^ 24 ^ (232 ^ 173);
        constants[13] = (~30738 & 31679);
        constants[14] = "   ".length();
        constants[15] = 31 ^ 14;
        constants[16] = 102 ^ 98;
    }

    public static void startChain(String txt, Game w)
    {
        // A text with one part gets a plain bubble that is not stored in current and has no view;
        // several parts start a chain at the first part.
        String[] parts = StringUtil2.split(txt, "\n", constants[1]); //split into lines

        if (isEqual(parts.length, constants[2])) //if 1 line
        {
            create(parts[constants[1]], constants[3], w);
        }
        else //multi-line
        {
            current = create(parts[constants[1]], constants[3], w);

            current.lineIndex  = constants[1];
            current.lineTexts = parts;
            // The command value passed here, constants[4], is the same value advance checks for.
            current.view  = new BannerView(Theme.bannerTexture, current, constants[4], null);
        }
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    public final void onText(final String s, final String s2) {
    }
    
    public final void onReset() {
    }
    
    public final void onEvent(final Event event) {
    }
    
    // callback of the view's "next" command: show the next line of the chain, or end it
    public final void advance(final int n, final Object o) {
        // Works through the static current rather than this, so it continues whichever chain was
        // started last.
        if (isEqual(n, constants[4])) {
            int lineIndex = SpeechBubble.current.lineIndex;
            ++lineIndex;
            // Past the last part the chain ends, and clearing the owner's activeBanner makes the
            // bubble remove itself on its next tick. With 3 parts, index 2 becomes 3, which is not
            // below 3, so the chain ends.
            if (isGreaterOrEqual(lineIndex, SpeechBubble.current.lineTexts.length)) {
                SpeechBubble.current.owner.activeBanner = null;
                SpeechBubble.current = null;
            }
            else {
                // create makes the new bubble the owner's activeBanner, so the previous one
                // removes itself on its next tick. The view and the parts array are handed on
                // unchanged.
                final SpeechBubble create = create(SpeechBubble.current.lineTexts[lineIndex], constants[3], SpeechBubble.current.owner);
                create.lineIndex = lineIndex;
                create.lineTexts = SpeechBubble.current.lineTexts;
                create.view = SpeechBubble.current.view;
                SpeechBubble.current = create;
            }
        }
    }
    
    public final void draw(final Graphics2 graphics2) {
        final int anchorX = this.anchorX;
        final int anchorY = this.anchorY;
        graphics2.setColor(constants[9]);
        // The box's top depends on the number of wrapped lines times the line height
        // constants[12], lifted by offsetY and lowered by scrollOffset. So the box grows upward
        // from the anchor and slides as scrollOffset shrinks.
        graphics2.fillRoundRect(anchorX - this.width / constants[10] - constants[2], anchorY - this.offsetY - constants[11] + this.scrollOffset - this.lines.length * constants[12] - constants[5], this.width + constants[10], (this.lines.length + constants[2]) * constants[12] + constants[2], constants[12], constants[12]);
        graphics2.setColor(constants[1]);
        graphics2.drawRoundRect(anchorX - this.width / constants[10] - constants[2], anchorY - this.offsetY - constants[11] + this.scrollOffset - this.lines.length * constants[12] - constants[5], this.width + constants[2], (this.lines.length + constants[2]) * constants[12], constants[12], constants[12]);
        Icons.draw(graphics2, constants[13], anchorX - constants[14], anchorY - this.offsetY - constants[11] + this.scrollOffset + constants[10], constants[1], constants[15]);
        for (int i = constants[1]; isLess(i, this.lines.length); ++i) {
            Text.body.draw(graphics2, this.lines[i], anchorX, anchorY - this.offsetY - constants[11] + this.scrollOffset + i * constants[12] - this.lines.length * constants[12] - constants[16], constants[10]);
        }
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    public final void onTick() {
        if (isNotNull(this.owner)) {
            this.anchorX = this.owner.x;
            this.anchorY = this.owner.y;
            // Position is followed only while there is an owner; offsetY adds constants[5] to the
            // owner's baseline.
            this.offsetY = this.owner.baseline + constants[5];
        }
        if (isPositive(this.timer)) {
            --this.timer;
        }
        // scrollOffset starts at constants[8] in create and drops by one each tick until it
        // reaches 1.
        if (isGreater(this.scrollOffset, constants[2])) {
            this.scrollOffset -= constants[2];
        }
        // The bubble is removed when another bubble has become the owner's activeBanner, when the
        // owner has none, or when the timer has reached 0.
        if ((isNotNull(this.owner) && isNotNull(this.owner.activeBanner) && !isSame(this.owner.activeBanner, this)) || (isNotNull(this.owner) && !isNotNull(this.owner.activeBanner)) || isZero(this.timer)) {
            Registry.visible.removeElement(this);
            Registry.all.removeElement(this);
        }
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    public static SpeechBubble create(final String s, final int timer, final Game owner) {
        final SpeechBubble bubble = new SpeechBubble();
        // Text shorter than constants[5] characters gets width constants[6]; a screen width equal
        // to constants[7] overrides both, and wrapping leaves constants[5] of the width unused.
        if (isLess(s.length(), constants[5])) {
            bubble.width = constants[6];
        }
        if (isEqual(Display2.screenWidth, constants[7])) {
            bubble.width = constants[7];
        }
        bubble.lines = Text.wrapper.wrap(s, bubble.width - constants[5]);
        bubble.timer = timer;
        bubble.owner = owner;
        bubble.anchorX = owner.x;
        bubble.anchorY = owner.y;
        // Setting activeBanner here is what makes any earlier bubble of the same owner remove
        // itself in onTick.
        owner.activeBanner = bubble;
        bubble.scrollOffset = constants[8];
        Registry.all.addElement(bubble);
        return bubble;
    }
    
    public static void cinitclone() {
        initConstants();
    }
    
    public static void clears() {
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    static {
        Static.regClass(154);
        cinitclone();
    }
}
