/*
 * Shows text bubbles above a game object and chains multi-line text through a static current
 * bubble. open splits text on newlines and creates the first bubble; for several lines it also
 * stores the lines and a BannerView tagged 8000. advance with that code replaces the current
 * bubble with one for the next line. create records each bubble as its owner's activeBanner and
 * adds it to Registry.all. onTick follows the owner, counts down the timer and scroll offset, and
 * drops the bubble from both registry lists once it is displaced or expires.
 */
package app.bot2;
import app.game.*;

public final class SpeechBubble extends Registry implements Drawable {
    private static int[] intConstants;
    
    
    private int x;
    private int YOffset;
    private int y;
    /**
     * Reads intConstants, so initConstants must run first; the static block does this on class
     * load.
     */
    private int width = intConstants[0]; // 100
    private Game owner;
    /**
     * Ticks left before onTick removes the bubble; open and advance start it at 1000.
     */
    private int timer;
    private int lineIndex;
    private String[] rawLines;
    private String[] wrappedLines;
    /**
     * Starts at 7 and drops by one per tick until it reaches 1, so the bubble slides up six units.
     */
    private int scrollY;
    public BannerView view;
    
    public static SpeechBubble current;
    
    private static void initConstants() {
    	intConstants = new int[17];
    	intConstants[0] = 100;
    	intConstants[1] = 0;
    	intConstants[2] = 1;
    	intConstants[3] = 1000;
    	intConstants[4] = 8000;
    	intConstants[5] = 10;
    	intConstants[6] = 64;
    	intConstants[7] = 128;
    	intConstants[8] = 7;
    	intConstants[9] = 0xFFFFFF;
    	intConstants[10] = 2;
    	intConstants[11] = 15;
    	intConstants[12] = 12;
    	intConstants[13] = 941;
    	intConstants[14] = 3;
    	intConstants[15] = 17;
    	intConstants[16] = 4;
    }
    
    public static void open(String text, Game owner) {
        String[] lines =  StringUtil.split(text, "\n", intConstants[1]);// 0
        if (isIntEqual(lines.length, intConstants[2])) { // 1
            // A single line needs no follow-up bubbles
            SpeechBubble.create(lines[intConstants[1]], intConstants[3], owner); 
        } else {
            // Multiple lines, start at line 0
            SpeechBubble first = SpeechBubble.create(lines[intConstants[1]], intConstants[3], owner); // 0, 1000
            SpeechBubble.current = first;
            first.lineIndex = intConstants[1]; // 0
            first.rawLines = lines;
            // Only the first bubble creates the view; later bubbles in the chain reuse it.
            first.view = new BannerView(
                Theme.bannerTexture, first, intConstants[4], null // 8000
            );
        }
    }

    /**
     * Acts only on code 8000, the value given to the BannerView, and works on the static current
     * bubble rather than this instance.
     */
    public final void advance(final int i, final Object data) {
        if (SpeechBubble.isIntEqual(i, intConstants[4])) { // 8000
            // advance to next line
            int next = SpeechBubble.current.lineIndex + 1;
            if (isGreaterOrEqual(next, SpeechBubble.current.rawLines.length)) {
                // done
                SpeechBubble.current.owner.activeBanner = null;
                SpeechBubble.current = null;
            } else {
                // create sets the owner's activeBanner to the new bubble, so the previous one
                // removes itself on its next tick.
                SpeechBubble b = SpeechBubble.create(SpeechBubble.current.rawLines[next], intConstants[3], SpeechBubble.current.owner);
                b.lineIndex = next;
                b.rawLines = SpeechBubble.current.rawLines;
                b.view = SpeechBubble.current.view;
                SpeechBubble.current = b;
            }
        }
    }
    
    public final void draw(Graphics2 g) {
        int cx = this.x;
        int s = this.y;
        g.setColor(intConstants[9]); // 0xFFFFFF
        // Example: with 2 wrapped lines, y 100, YOffset 30 and scrollY 7, the top is
        // 100-30-15+7-24-10 = 28 and the height is (2+1)*12+1 = 37.
        g.fillRoundRect(
            cx - this.width / intConstants[10] - intConstants[2],
            s - this.YOffset - intConstants[11] + this.scrollY - this.wrappedLines.length * intConstants[12] - intConstants[5],
            this.width + intConstants[10],
            (this.wrappedLines.length + intConstants[2]) * intConstants[12] + intConstants[2],
            intConstants[12], intConstants[12]
        );
        // The outline is one unit narrower and one unit shorter than the fill.
        g.setColor(intConstants[1]); // 0
        g.drawRoundRect(
            cx - this.width / intConstants[10] - intConstants[2],
            s - this.YOffset - intConstants[11] + this.scrollY - this.wrappedLines.length * intConstants[12] - intConstants[5],
            this.width + intConstants[2],
            (this.wrappedLines.length + intConstants[2]) * intConstants[12],
            intConstants[12], intConstants[12]
        );
        Shapes.draw(
                g, intConstants[13], cx - intConstants[14], s - this.YOffset - intConstants[11] + this.scrollY + intConstants[10], intConstants[1], intConstants[15] // 941, 3, 0, 17
        );
        for (int i = intConstants[1]; isLessThan(i, this.wrappedLines.length); i++) {
            Text.body.draw(
                g, this.wrappedLines[i], cx,
                s - this.YOffset - intConstants[11] + this.scrollY + i * intConstants[12] - this.wrappedLines.length * intConstants[12] - intConstants[16], intConstants[10]
            );
           }
    }
    
    public final void onEvent(final Event e) {
    }
    
    public final void setLabel(final String label, final String s1) {
    }
    
    public final void reset() {
    }
    
    public final void onTick() {
        if (isNotNull(this.owner)) {
            this.x = this.owner.x;
            this.y = this.owner.y;
            // Refreshed every tick so the bubble moves with its owner; draw subtracts this
            // baseline-plus-10 offset from y.
            this.YOffset = this.owner.baseline + intConstants[5]; // 10
        }
        if (isPositive(this.timer)) {
            this.timer-=intConstants[2]; // 1
        }
        if (isGreaterThan(this.scrollY, intConstants[2])) { // 1
            this.scrollY-=1;
        }
        // Removal covers three cases: the owner shows another bubble, the owner's bubble was
        // cleared, or the timer ran out; a bubble without an owner goes only by its timer.
        if ((isNotNull(this.owner) && isNotNull(this.owner.activeBanner) && !isSameRef(this.owner.activeBanner, this)) || (isNotNull(this.owner) && !isNotNull(this.owner.activeBanner))
         || isZero(this.timer)) {
            Registry.visible.removeElement(this);
            Registry.all.removeElement(this);
        }
    }
    
    public static SpeechBubble create(final String text, final int timer, final Game owner) {
        final SpeechBubble s = new SpeechBubble();
        // Width is 100 by default and 64 for text under 10 characters. A 128-wide screen sets it
        // to 128, overriding the short-text case, and text is wrapped 10 narrower than the width.
        if (isLessThan(text.length(), intConstants[5])) { // 10
            s.width = intConstants[6];// 64
        }
        if (isIntEqual(Display2.screenWidth, intConstants[7])) { // 128
            s.width = intConstants[7];
        }
        s.wrappedLines = Text.wrapper.wrap(text, s.width - intConstants[5]); // 10
        s.timer = timer;
        s.owner = owner;
        s.x = owner.x;
        s.y = owner.y;
        // Any earlier bubble of the same owner is displaced here and removes itself on its next
        // tick.
        owner.activeBanner = s;
        s.scrollY = intConstants[8];
        Registry.all.addElement(s);
        return s;
    }
    
    public static void cinitclone() {
    	initConstants();
    }
    
    public static void clears() {
    }
    
    private static boolean isLessThan(int a, int b) {
    	return a < b;
    }
    private static boolean isIntEqual(int a, int b) {
    	return a == b;
    }
    private static boolean isGreaterOrEqual(int a, int b) {
    	return a >= b;
    }
    private static boolean isGreaterThan(int a, int b) {
    	return a > b;
    }
    private static boolean isPositive(int a) {
    	return a > 0;
    }
    private static boolean isNotNull(Object a) {
    	return a != null;
    }
    private static boolean isZero(int a) {
    	return a == 0;
    }
    private static boolean isSameRef(Object a, Object b) {
    	return a == b;
    }
    
    
    static {
        Static.regClass(154);
        cinitclone();
    }
}
