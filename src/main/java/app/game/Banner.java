/*
 * Shows a rounded speech box with wrapped text above a Game owner and follows that owner's
 * position each tick. create builds a banner, sizes and wraps its text, makes it the owner's
 * activeBanner and adds it to Registry.all. loadBanner splits multi-line text into a queue kept in
 * the static current, and advance, called with action 8000 by the BannerView, replaces it with a
 * banner for the next line. A banner removes itself from the registries once the owner's
 * activeBanner is no longer it, or when its timer reaches zero.
 */
package app.game;

public final class Banner extends Registry implements Drawable
{
	private int timer;
	private int scrollOffset;
	private int index;
	private String[] lines;
	private String[]wrappedLines;
	public BannerView view;
	private Game owner;
	private int screenX;
	private int screenY;
	private int lineSpacing;
	private int width;
	public static Banner current;
	
	static
	{
		Static.regClass(154);
		cinitclone();
	}
	
	/** Follows the owner and removes the banner once it is replaced, dismissed or its timer runs out. */
	public final void onTick()
	{
		if(this.owner!=null)
		{
			this.screenX=this.owner.x;
			this.screenY=this.owner.y;
			// The box is drawn this far above the owner's y, so the owner's baseline plus a
			// 10-pixel gap.
			this.lineSpacing=this.owner.baseline+10;
		}
		
		if(this.timer>0)
		{
			--this.timer;
		}
		
		// create starts the offset at 7, so over the first six ticks the box slides up 6 pixels
		// and then stays at offset 1.
		if(this.scrollOffset>1)
		{
			--this.scrollOffset;
		}
		
		// create sets the owner's activeBanner, so a newer banner for the same owner, or advance
		// clearing it, makes this one remove itself on its next tick.
		if((this.owner!=null && this.owner.activeBanner!=null && this.owner.activeBanner!=this)
		 ||(this.owner!=null && this.owner.activeBanner==null)
		 ||(this.timer==0))
		{
			Registry.visible.removeElement(this);
			Registry.all.removeElement(this);
		}
	}
	/** Moves the current banner queue on to its next line, or dismisses it after the last one. */
	public final void advance(int actionId, Object param)
	{
		if(actionId == 8000)
		{
			int nextIndex = Banner.current.index + 1;
			if(nextIndex >= Banner.current.lines.length)
			{
				// end of sequence; dismiss
				Banner.current.owner.activeBanner = null;
				Banner.current = null;
				return;
			}
			// create points the owner at the new banner, so the previous one drops out on its next
			// onTick; the shared line array and view carry over.
			Banner next = Banner.create(Banner.current.lines[nextIndex], 1000, Banner.current.owner);
			next.index = nextIndex;
			next.lines = Banner.current.lines;
			next.view = Banner.current.view;
			Banner.current = next;
		}
	}
	public final void draw(Graphics2 graphics)
	{
		int x = this.screenX, y = this.screenY;
		
		graphics.setColor(0xffffff);
		// With two wrapped lines the box is (2+1)*12+1 = 37 pixels tall and width+2 wide, centred
		// on x and ending just above the tail shape.
		graphics.fillRoundRect(x - this.width / 2 - 1, y - this.lineSpacing - 15 + this.scrollOffset - this.wrappedLines.length * 12 - 10,
				this.width + 2, (this.wrappedLines.length + 1) * 12 + 1,12,12);
		graphics.setColor(0);
		graphics.drawRoundRect(x - this.width / 2 - 1, y - this.lineSpacing - 15 + this.scrollOffset - this.wrappedLines.length * 12 - 10,
				this.width + 1, (this.wrappedLines.length + 1) * 12,12,12);
		Shapes.draw(graphics, 941, x - 3, y - this.lineSpacing - 15 + this.scrollOffset + 2, 0, 17);
		
		int i = 0;
		while(i < this.wrappedLines.length)
		{
			// Each wrapped line sits 12 pixels below the previous one, with the whole block
			// shifted up by its own height.
			Text.body.draw(graphics, this.wrappedLines[i], x, y - this.lineSpacing - 15 + this.scrollOffset + i * 12 - this.wrappedLines.length * 12 - 4, 2);
		++i;
		}
	}
	public final void update(){}
	public final void onText(String text, String tone){}
	public final void onEvent(Event event){}
	/** Splits the text into lines and registers a banner for the first one; text with several lines starts a queue. */
	public static void loadBanner(String text, Game owner)
	{
		String[] lines = StringUtil.split(text, "\n", 0);
		if(lines.length == 1)
		{
			// A single line is not stored in current, so advance never reaches it and only its
			// timer or a replacing banner ends it.
			Banner.create(lines[0], 1000, owner);
		}
		else
		{
			current = Banner.create(lines[0], 1000, owner);
			current.index = 0;
			current.lines = lines;
			current.view = new BannerView(Theme.bannerTexture, current, 8000, null);
		}
	}
	public static void cinitclone()
	{
		
	}
	public static void clears()
	{
		
	}
	public static Banner create(String text, int timer, Game owner)
	{
		Banner sb = new Banner();
		sb.width = 100;
		// For example, "hi" gets width 64 and a wrap width of 54, while a 128-pixel-wide screen
		// always uses 128, overriding both.
		if(text.length() < 10){sb.width = 64;}
		if(Display2.screenWidth == 128){sb.width = 128;}
		sb.wrappedLines = Text.wrapper.wrap(text, sb.width - 10);
		sb.timer = timer;
		sb.owner = owner;
		sb.screenX = owner.x;
		sb.screenY = owner.y;
		owner.activeBanner = sb;
		sb.scrollOffset = 7;
		Registry.all.addElement(sb);
		return sb;
	}
}
