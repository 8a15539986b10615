/*
 * Builds speech bubbles that follow a Game object and draws each as a filled and outlined rounded
 * box with a pointer shape and wrapped text lines. create makes a bubble, adds it to Registry.all
 * and makes it the caller's activeBanner. Each onTick then copies the owner's position, counts
 * lifetime and delay down, and removes the bubble from Registry.visible and Registry.all once it
 * is no longer the owner's active banner or its lifetime reaches zero. For multi-line text,
 * loadScript keeps the lines in the static current bubble, and advance replaces current with a
 * bubble for the next line until the lines run out.
 */
package app.scheduler;
import app.game.*;

/*
 * Dialogue - in-world speech bubble
 */
public final class Dialogue extends Registry implements Drawable {
	/**
	 * Every size, offset, index and comparison in this class reads this table, so it must be
	 * filled before any instance exists.
	 */
	private static int[] constants;

	static {
		Static.regClass(154);
		// This must run here because the initializer of width reads constants[0] whenever a bubble
		// is constructed.
		initConstants();
	}

	/**
	 * All the script lines of a loadScript chain, shared by every bubble in that chain; a bubble
	 * made only through create leaves this null.
	 */
	private String[] pages;
	/**
	 * This bubble's text wrapped to width; draw sizes the box from the number of lines.
	 */
	private String[] lines;
	/**
	 * Position of this bubble's text within pages, which advance steps forward.
	 */
	private int index;
	/**
	 * Ticks left before removal; onTick lowers it only while it is positive, so a negative ttl
	 * never expires by time.
	 */
	private int lifetime;
	private Game owner;
	public BannerView view;
	private int x;
	private int y;
	private int yOffset;
	private int width = constants[0];
	/**
	 * Extra vertical offset added to every drawn y; onTick lowers it each tick until it is no
	 * longer above constants[2], which shifts the bubble as it appears.
	 */
	private int delay;
	/**
	 * The bubble of the script that advance is stepping through, or null when no script is
	 * running.
	 */
	public static Dialogue current;

	// Fills the numeric constant table used by this class
	private static void initConstants() {
		constants = new int[17];
		constants[0] = 0x44 ^ 0x20;
		constants[1] = ((5 ^ 0x70 ^ (0x6a ^ 0x55)) & (0x3d ^ 0x25 ^ (0x17 ^ 0x45) ^ -" ".length()));
		constants[2] = " ".length();
		constants[3] = (~0x7c04 & 0x7fec);
		constants[4] = (-(~0x2184 & 0x61b7) & (~8 & 0x5f7a));
		constants[5] = 102 + 2 - 28 + 74 ^ 96 + 29 - 2 + 33;
		constants[6] = 51 + 220 - 185 + 140 ^ 103 + 60 - 142 + 141;
		constants[7] = (0xa3 ^ 0xaa) + (0x94 ^ 0xc1) - (0x31 ^ 0x1d) + (0x23 ^ 0x6d);
		constants[8] = 0x39 ^ 0x3e;
		constants[9] = -" ".length() & (~0 & 0xffffff);
		constants[10] = "  ".length();
		constants[11] = 105 + 140 - 244 + 177 ^ 12 + 181 - 23 + 19;
		constants[12] = 0x51 ^ 0x18 ^ (0xe8 ^ 0xad);
		constants[13] = ~0x7812 & 0x7bbf;
		constants[14] = "   ".length();
		constants[15] = 0x8b ^ 0x9a;
		constants[16] = 0x61 ^ 0x65;
	}

	/**
	 * Shows text above the owner, one line per bubble; with several lines
	 * an animation is attached to advance through them
	 **/
	public static void loadScript(String text, Game g) {
		// Splits the text on newlines; each resulting entry becomes one bubble's text.
		String[] lines = StringUtil.split(text, "\n",
				constants[1]);
		// If there is only one line, a plain bubble is made and current is left as it was.
		if (isEqual(lines.length, constants[2])) {
			create(lines[constants[1]], constants[3], g);
			return;
		}
		// Otherwise the first line's bubble becomes current and holds the whole array, so advance
		// can reach the later lines.
		Dialogue.current = create(lines[constants[1]], constants[3], g);
		current.index = constants[1];
		current.pages = lines;
		// The view is built only once here; advance gives this same view to every later bubble of
		// the chain.
		current.view = new BannerView(Theme.bannerTexture, current,
				constants[4], null);
	}

	// ===========================================

	public final void onMessage(String k, String v) {
	}

	public final void onEvent(Event e) {
	}

	// ===========================================

	public final void onReset() {
	}

	public final void onTick() {
		// Following the owner every tick keeps the bubble above it as it moves; the height above
		// it is the owner's baseline plus a fixed margin.
		if (isSet(this.owner)) {
			this.x = this.owner.x;
			this.y = this.owner.y;
			this.yOffset = this.owner.baseline + constants[5];
		}
		if (isPositive(this.lifetime)) {
			this.lifetime -= constants[2];
		}
		if (isGreater(this.delay, constants[2])) {
			this.delay -= constants[2];
		}
		// A bubble is removed if its owner now points at another banner, if the owner has no
		// banner (advance clears it at the end of a script), or if its lifetime has reached zero.
		if ((isSet(this.owner) && isSet(this.owner.activeBanner)
				&& !isSame(this.owner.activeBanner, this))
				|| (isSet(this.owner) && !isSet(this.owner.activeBanner))
				|| isZero(this.lifetime)) {
			Registry.visible.removeElement(this);
			Registry.all.removeElement(this);
		}
	}

	public final void draw(Graphics2 g) {
		// Every y below is measured upward from the owner's y by yOffset, a margin and one row of
		// constants[12] per line, then moved down by delay, so more lines make the box grow
		// upward.
		int ox = this.x;
		int oy = this.y;
		g.setColor(constants[9]);
		// The fill is drawn before the outline, so the border stays visible on top of the
		// background.
		g.fillRoundRect(ox - this.width / constants[10] - constants[2], oy - this.yOffset
				- constants[11] + this.delay
				- this.lines.length * constants[12] - constants[5],
				this.width + constants[10], (this.lines.length + constants[2])
						* constants[12] + constants[2], constants[12], constants[12]);
		g.setColor(constants[1]);
		g.drawRoundRect(ox - this.width / constants[10] - constants[2], oy - this.yOffset
				- constants[11] + this.delay
				- this.lines.length * constants[12] - constants[5], this.width
				+ constants[2], (this.lines.length + constants[2])
				* constants[12], constants[12], constants[12]);
		// The pointer shape sits below the box, near the owner's x.
		Shapes.draw(g, constants[13], ox - constants[14], oy - this.yOffset
				- constants[11] + this.delay + constants[10], constants[1],
				constants[15]);
		int i = constants[1];
		// Line i is drawn i rows below the top of the box and centred on the owner's x.
		while (isLess(i, this.lines.length)) {
			Text.body.draw(g, this.lines[i], ox, oy - this.yOffset
					- constants[11] + this.delay + i * constants[12]
					- (this.lines.length * constants[12]) - constants[16],
					constants[10]);
			i++;
		}
	}

	public final void advance(int n, Object o) {
		// Only the code that loadScript passed to BannerView triggers a step, and the step always
		// works on Dialogue.current rather than on this.
		if (isEqual(n, constants[4])) {
			int key = Dialogue.current.index;
			key += constants[2];
			// When key reaches pages.length the script ends, and clearing activeBanner makes the
			// next onTick remove the last bubble.
			if (isAtLeast(key, Dialogue.current.pages.length)) {
				Dialogue.current.owner.activeBanner = null;
				Dialogue.current = null;
				return;
			}
			// create makes the new bubble the owner's activeBanner, so the previous bubble fails
			// its onTick check and is removed.
			Dialogue t = create(Dialogue.current.pages[key],
					constants[3], Dialogue.current.owner);
			t.index = key;
			t.pages = Dialogue.current.pages;
			t.view = Dialogue.current.view;
			Dialogue.current = t;
		}
	}

	/**
	 * Creates a speech bubble instance
	 */
	public static Dialogue create(String str, int ttl, Game caller) {
		Dialogue instance = new Dialogue();
		// Text shorter than constants[5] gets the narrower width constants[6]. A screen width
		// equal to constants[7] then sets width to that value, and because this check runs second
		// it overrides the short-text width.
		if (isLess(str.length(), constants[5])) {
			instance.width = constants[6];
		}
		if (isEqual(Display2.screenWidth, constants[7])) {
			instance.width = constants[7];
		}
		// The text is wrapped to the box width minus a margin, so it fits inside the drawn border.
		instance.lines = Text.wrapper.wrap(str, instance.width
				- constants[5]);
		instance.lifetime = ttl;
		instance.owner = caller;
		instance.x = caller.x;
		instance.y = caller.y;
		// Setting this makes any earlier bubble from the same caller remove itself on its next
		// tick.
		caller.activeBanner = instance;
		instance.delay = constants[8];
		// The bubble is added to Registry.all only, and not to Registry.visible.
		Registry.all.addElement(instance);
		return instance;
	}

	private static boolean isSame(Object owner, Object combatReference) {
		return owner == combatReference;
	}

	private static boolean isLess(int x, int i) {
		return x < i;
	}

	private static boolean isGreater(int delay, int i) {
		return delay > i;
	}

	private static boolean isEqual(int n, int i) {
		return n == i;
	}

	private static boolean isPositive(int lifetime) {
		return lifetime > 0;
	}

	private static boolean isAtLeast(int key, int length) {
		return key >= length;
	}

	private static boolean isSet(Object owner) {
		return owner != null;
	}

	private static boolean isZero(int lifetime) {
		return lifetime == 0;
	}

	/**
	 * Only the constant table is refilled; existing bubbles and current are left unchanged.
	 */
	public static void cinitclone() {
		initConstants();
	}

	public static void clears() {
	}
}
