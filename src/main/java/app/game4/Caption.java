/*
 * Shows a rounded text box above a Game object and keeps it in step with that object. create wraps
 * the text, adds the caption to Registry.all and makes it the parent's activeBanner. Each onTick
 * then copies the parent's position and counts down the timer and a small slide-in offset. It
 * drops the caption from the Registry lists once it is no longer the parent's activeBanner or its
 * timer reaches zero. open turns multi-line text into a script whose current step Caption.current
 * holds, and advance steps through that script one caption at a time.
 */
package app.game4;

import app.game.*;

public final class Caption extends Registry implements Drawable
{
    private String[] lines;
    /**
     * Defaults to constants[0], which is 100, and create may change it. Reading constants here
     * relies on the static block having filled the table before any instance is built.
     */
    private int width = Caption.constants[0];
    private int left;
    private int top;
    /**
     * Stays 0 until the first onTick sets it to the parent's baseline plus 10, so a draw before
     * that tick uses 0 here.
     */
    private int lineHeight;
    private int timer;
    /**
     * Starts at 7 in create and loses 1 per tick while above 1, so it settles at 1 after six ticks
     * and moves the box by 6 units in all.
     */
    private int scrollOffset;
    private Game parent;
    /**
     * Set only on captions that belong to a multi-line script: the whole split text, and this
     * caption's position in it.
     */
    private String[] script;
    private int index;
    public BannerView view;

    /**
     * The caption showing the current script step; advance reads and replaces it, and sets it to
     * null after the last step.
     */
    public static Caption current;
    private static int[] constants;

    private static void initConstants() {
        (Caption.constants = new int[17])[0] = 100;
        Caption.constants[1] = 0;
        Caption.constants[2] = 1;
        Caption.constants[3] = 1000;
        Caption.constants[4] = 8000;
        Caption.constants[5] = 10;
        Caption.constants[6] = 64;
        Caption.constants[7] = 128;
        Caption.constants[8] = 7;
        Caption.constants[9] = 0xFFFFFF;
        Caption.constants[10] = 2;
        Caption.constants[11] = 15;
        Caption.constants[12] = 12;
        Caption.constants[13] = 941;
        Caption.constants[14] = 3;
        Caption.constants[15] = 17;
        Caption.constants[16] = 4;
    }

    public void onTick() {
        if (isNotNull(this.parent)) {
            this.left = this.parent.x;
            this.top = this.parent.y;
            // Copying the position each tick lets the box follow a moving parent.
            this.lineHeight = this.parent.baseline + Caption.constants[5];
        }
        // The timer stops at 0 instead of going negative, so the zero test below can fire. A
        // caption created with timer 1 is removed on its first tick, because the decrement and the
        // test run in the same tick.
        if (isPositive(this.timer)) {
            this.timer -= Caption.constants[2];
        }
        if (isGreater(this.scrollOffset, Caption.constants[2])) {
            this.scrollOffset -= Caption.constants[2];
        }
        // Remove once another caption took over the parent, the parent dropped it, or time ran out.
        if ((isNotNull(this.parent) && isNotNull(this.parent.activeBanner) && !isSame(this.parent.activeBanner, this)) || (isNotNull(this.parent) && !isNotNull(this.parent.activeBanner)) || isZero(this.timer)) {
            // Only the registry lists are changed here; parent.activeBanner is left as it is.
            Registry.visible.removeElement(this);
            Registry.all.removeElement(this);
        }
    }

    public void draw(final Graphics2 graphics2) {
        final int left = this.left;
        final int top = this.top;
        graphics2.setColor(Caption.constants[9]);
        // With width 100 and 2 wrapped lines, the box starts at x = left - 51 and the fill is 102
        // wide and (2+1)*12+1 = 37 tall, with corner size 12. Its upper edge is at top -
        // lineHeight - 15 + scrollOffset - 24 - 10.
        graphics2.fillRoundRect(left - this.width / Caption.constants[10] - Caption.constants[2], top - this.lineHeight - Caption.constants[11] + this.scrollOffset - this.lines.length * Caption.constants[12] - Caption.constants[5], this.width + Caption.constants[10], (this.lines.length + Caption.constants[2]) * Caption.constants[12] + Caption.constants[2], Caption.constants[12], Caption.constants[12]);
        graphics2.setColor(Caption.constants[1]);
        // The outline uses the fill's origin but is 1 narrower and 1 shorter than the fill.
        graphics2.drawRoundRect(left - this.width / Caption.constants[10] - Caption.constants[2], top - this.lineHeight - Caption.constants[11] + this.scrollOffset - this.lines.length * Caption.constants[12] - Caption.constants[5], this.width + Caption.constants[2], (this.lines.length + Caption.constants[2]) * Caption.constants[12], Caption.constants[12], Caption.constants[12]);
        Shapes.draw(graphics2, Caption.constants[13], left - Caption.constants[14], top - this.lineHeight - Caption.constants[11] + this.scrollOffset + Caption.constants[10], Caption.constants[1], Caption.constants[15]);
        int n = Caption.constants[1];
        while (isLess(n, this.lines.length)) {
            Text.body.draw(graphics2, this.lines[n], left, top - this.lineHeight - Caption.constants[11] + this.scrollOffset + n * Caption.constants[12] - this.lines.length * Caption.constants[12] - Caption.constants[16], Caption.constants[10]);
            ++n;
        }
    }

    public void onEvent(final Event event) {
    }

    /**
     * Works on Caption.current, not on this, so Caption.current must be set whenever code 8000
     * arrives.
     */
    public void advance(final int code, final Object data) {
        if (isEqual(code, Caption.constants[4])) {
            // Show the next line of the script, or close the caption after the last one.
            final int nextIndex = Caption.current.index + Caption.constants[2];
            if (isAtLeast(nextIndex, Caption.current.script.length)) {
                // Clearing activeBanner makes the last step's caption remove itself on its next
                // tick. A 3-line script goes from index 0 to 1 to 2, and then nextIndex 3 ends it
                // here.
                Caption.current.parent.activeBanner = null;
                Caption.current = null;
            }
            else {
                // create makes the new caption the parent's activeBanner, so the previous step's
                // caption removes itself on its next tick. Script, index and view are carried over
                // so that later steps continue.
                final Caption next = create(Caption.current.script[nextIndex], Caption.constants[3], Caption.current.parent);
                next.index = nextIndex;
                next.script = Caption.current.script;
                next.view = Caption.current.view;
                Caption.current = next;
            }
        }
    }

    public void onText(final String text, final String extra) {
    }

    public static void open(final String text, final Game owner) {
        final String[] parts;
        // A single line gets a plain caption with no script and leaves Caption.current untouched.
        if (isEqual((parts = StringUtil.split(text, "\n", Caption.constants[1])).length, Caption.constants[2])) {
            create(parts[Caption.constants[1]], Caption.constants[3], owner);
            return;
        }
        (Caption.current = create(parts[Caption.constants[1]], Caption.constants[3], owner)).index = Caption.constants[1];
        Caption.current.script = parts;
        // The view is given 8000, the same code that advance reacts to.
        Caption.current.view = new BannerView(Theme.bannerTexture, Caption.current, Caption.constants[4], null);
    }

    public void update() {
    }

    public static Caption create(final String text, final int timer, final Game parent) {
        final Caption caption = new Caption();
        // For example, "Hi" gets width 64 and wraps at 54. On a 128-wide screen every caption is
        // 128 wide, because that test comes second.
        if (isLess(text.length(), Caption.constants[5])) {
            caption.width = Caption.constants[6];
        }
        if (isEqual(Display2.screenWidth, Caption.constants[7])) {
            caption.width = Caption.constants[7];
        }
        caption.lines = Text.wrapper.wrap(text, caption.width - Caption.constants[5]);
        caption.timer = timer;
        caption.parent = parent;
        caption.left = parent.x;
        caption.top = parent.y;
        // Taking over activeBanner makes any earlier caption on this parent remove itself at its
        // next tick.
        parent.activeBanner = caption;
        caption.scrollOffset = Caption.constants[8];
        Registry.all.addElement(caption);
        return caption;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    public static void clears() {
    }
    
    static {
        // Registers the class under 154, then fills the constants table once when the class loads.
        Static.regClass(154);
        cinitclone();
    }
    
    public static void cinitclone() {
        initConstants();
    }
}
