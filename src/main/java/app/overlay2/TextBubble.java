/*
 * Shows a speech bubble tied to a game object. On each update it follows its owner, counts down a
 * display timer and slides into place, and it draws a rounded box of wrapped text above the owner.
 * create builds one bubble and makes it the owner's activeBanner, which makes any earlier bubble
 * of that owner remove itself on its next update. show splits text on newlines. For more than one
 * page it keeps the bubble in the static current with a BannerView, and advance replaces current
 * with a bubble for each next page until the last one clears it. A bubble leaves the registries
 * when its timer reaches 0 or it is no longer its owner's banner.
 */
package app.overlay2;

import app.game.*;

public final class TextBubble extends Stage implements Drawable {

    private Game owner;
    private String[] rawLines;
    private String[] wrapped;
    /**
     * Starts at 100. create narrows it to 64 for short text or sets it to 128.
     */
    private int width = 0x20 ^ 0x44;
    private int index;
    /**
     * Updates left before removal, set by create from its length argument.
     */
    private int timer;
    /**
     * Offset added to the drawn position. It counts down from 7 to 1, so the bubble rises 6 units
     * over its first updates.
     */
    private int scroll;
    public BannerView view;
    private int posX;
    private int posY;
    private int offsetY;
    /**
     * The bubble of a multi-page message being paged by advance, or null when no paging is in
     * progress.
     */
    public static TextBubble current;

    private static int[] constants;

    private static void initConstants() {
        TextBubble.constants = new int[17];
        TextBubble.constants[0] = 0x20 ^ 0x44;
        TextBubble.constants[1] = 0;
        TextBubble.constants[2] = " ".length();
        TextBubble.constants[3] = 1000;
        TextBubble.constants[4] = 8000;
        TextBubble.constants[5] = 102 + 2 - 28 + 74 ^ 96 + 29 - 2 + 33;
        TextBubble.constants[6] = 51 + 220 - 185 + 140 ^ 103 + 60 - 142 + 141;
        TextBubble.constants[7] = (0xa3 ^ 0xaa) + (0x94 ^ 0xc1) - (0x31 ^ 0x1d) + (0x23 ^ 0x6d);
        TextBubble.constants[8] = 0x39 ^ 0x3e;
        TextBubble.constants[9] = 0xffffff;
        TextBubble.constants[10] = "  ".length();
        TextBubble.constants[11] = 105 + 140 - 244 + 177 ^ 12 + 181 - 23 + 19;
        TextBubble.constants[12] = 12;
        TextBubble.constants[13] = 941;
        TextBubble.constants[14] = "   ".length();
        TextBubble.constants[15] = 0x8b ^ 0x9a;
        TextBubble.constants[16] = 4;
    }

    public TextBubble() {
    }

    @Override
    public final void update() {
        if (this.owner != null) {
            this.posX = this.owner.x;
            this.posY = this.owner.y;
            // Position is refreshed on every update, so the bubble moves with its owner while
            // shown.
            this.offsetY = this.owner.baseline + TextBubble.constants[5];
        }
        if (this.timer > TextBubble.constants[1]) {
            --this.timer;
        }
        if (this.scroll > TextBubble.constants[2]) {
            --this.scroll;
        }
        // stays while it is still the owner's bubble and its time is not up
        if ((this.owner == null || this.owner.activeBanner == null || this.owner.activeBanner == this)
                && (this.owner == null || this.owner.activeBanner != null) && this.timer != TextBubble.constants[1]) {
            return;
        }
        // Reached once timer is 0, or once the owner's activeBanner is null or another bubble. The
        // bubble is then dropped from both registries.
        Registry.visible.removeElement(this);
        Registry.all.removeElement(this);
    }

    @Override
    public final void render(final Graphics2 g) {
        final int sx = this.posX;
        final int sy = this.posY;
        g.setColor(TextBubble.constants[9]);
        // The box's left edge is x - width/2 - 1 and its top is y - offsetY - 15 + scroll - 12 per
        // line - 10. Its height is 12 per line plus 13, for example 37 for two lines.
        g.fillRoundRect(sx - this.width / TextBubble.constants[10] - TextBubble.constants[2], sy - this.offsetY - TextBubble.constants[11] + this.scroll - this.wrapped.length * TextBubble.constants[12] - TextBubble.constants[5], this.width + TextBubble.constants[10], (this.wrapped.length + TextBubble.constants[2]) * TextBubble.constants[12] + TextBubble.constants[2], TextBubble.constants[12], TextBubble.constants[12]);
        g.setColor(TextBubble.constants[1]);
        // The outline is one unit narrower and one unit shorter than the fill.
        g.drawRoundRect(sx - this.width / TextBubble.constants[10] - TextBubble.constants[2], sy - this.offsetY - TextBubble.constants[11] + this.scroll - this.wrapped.length * TextBubble.constants[12] - TextBubble.constants[5], this.width + TextBubble.constants[2], (this.wrapped.length + TextBubble.constants[2]) * TextBubble.constants[12], TextBubble.constants[12], TextBubble.constants[12]);
        Shapes.draw(g, TextBubble.constants[13], sx - TextBubble.constants[14], sy - this.offsetY - TextBubble.constants[11] + this.scroll + TextBubble.constants[10], TextBubble.constants[1], TextBubble.constants[15]);
        int i = TextBubble.constants[1];
        while (i < this.wrapped.length) {
            // Lines stack upward from the owner in steps of 12, so the last wrapped line sits
            // lowest.
            Text.body.draw(g, this.wrapped[i], sx, sy - this.offsetY - TextBubble.constants[11] + this.scroll + i * TextBubble.constants[12] - this.wrapped.length * TextBubble.constants[12] - TextBubble.constants[16], TextBubble.constants[10]);
            ++i;
        }
    }

    @Override
    public final void onText(final String path, final String text) {
    }

    @Override
    public final void onEvent(final Event e) {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void advance(final int code, final Object data) {
        // Reads and replaces the static current rather than this object. 8000 is the code the
        // BannerView is built with in show.
        if (code == TextBubble.constants[4]) {
            // moves on to the next page, or closes after the last one
            int next = TextBubble.current.index;
            ++next;
            if (next >= TextBubble.current.rawLines.length) {
                // Clearing activeBanner makes the last page's bubble remove itself on its next
                // update.
                TextBubble.current.owner.activeBanner = null;
                TextBubble.current = null;
            }
            else {
                // Each page gets a fresh timer of 1000. The new bubble becomes the owner's banner,
                // so the previous page removes itself, while the shared pages and view carry over.
                final TextBubble tb = TextBubble.create(TextBubble.current.rawLines[next], TextBubble.constants[3], TextBubble.current.owner);
                tb.index = next;
                tb.rawLines = TextBubble.current.rawLines;
                tb.view = TextBubble.current.view;
                TextBubble.current = tb;
            }
        }
    }

    /**
     * owner must not be null, since create reads its position and sets its banner.
     */
    public static void show(final String s, final Game owner) {
        final String[] pages = StringUtil.split(s, "\n", TextBubble.constants[1]);
        // A single page is shown once with no paging state, leaving current as it was.
        if (pages.length == TextBubble.constants[2]) {
            create(pages[TextBubble.constants[1]], TextBubble.constants[3], owner);
        }
        else {
            TextBubble.current = create(pages[TextBubble.constants[1]], TextBubble.constants[3], owner);
            TextBubble.current.index = TextBubble.constants[1];
            TextBubble.current.rawLines = pages;
            TextBubble.current.view = new BannerView(Theme.bannerTexture, TextBubble.current, TextBubble.constants[4], null);
        }
    }

    public static TextBubble create(final String text, final int length, final Game owner) {
        final TextBubble tb = new TextBubble();
        // For example, a 5-character text gets width 64, but on a 128-wide screen it becomes 128
        // either way. Text is wrapped to the width minus 10.
        if (text.length() < TextBubble.constants[5]) {
            tb.width = TextBubble.constants[6];
        }
        if (Display2.screenWidth == TextBubble.constants[7]) {
            tb.width = TextBubble.constants[7];
        }
        tb.wrapped = Text.wrapper.wrap(text, tb.width - TextBubble.constants[5]);
        tb.timer = length;
        tb.owner = owner;
        tb.posX = owner.x;
        tb.posY = owner.y;
        owner.activeBanner = tb;
        tb.scroll = TextBubble.constants[8];
        // Only Registry.all is added to here, while update removes the bubble from both lists.
        Registry.all.addElement(tb);
        return tb;
    }

    public static void cinitclone() {
        initConstants();
    }

    static {
        Static.regClass(154);
        cinitclone();
    }

    public static void clears() {
    }
}
