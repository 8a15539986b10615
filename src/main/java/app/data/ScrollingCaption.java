/*
 * Shows a caption bubble above a Game owner. It follows the owner's position each tick and slides
 * up a few pixels as it appears. create sets the caption as the owner's active banner and
 * registers it, and onTick unregisters it once its delay runs out or the owner's banner changes.
 * For text with line breaks, begin shows the first segment and builds a BannerView that sends
 * event 8000. advance answers that event by creating the next segment's caption through the shared
 * static current, and clears it after the last segment.
 */
package app.data;
import app.game.*;
import app.game.Game;
import app.game.Text;

public final class ScrollingCaption extends Stage implements Drawable {
   private String[] lines;
   /**
    * Position of this caption's text within segments, used by advance to find the next one.
    */
   private int index;
   private int width = 100;
   private int originX;
   private int originY;
   private int lineHeight;
   private String[] segments;
   /**
    * Ticks left before removal; create sets it to 1000.
    */
   private int delay;
   public static ScrollingCaption current;
   public BannerView view;
   private Game parent;
   /**
    * Vertical shift added in draw; it starts at 7 and counts down to 1, so the bubble rises 6
    * pixels.
    */
   private int scrollOffset;

   static {
      Static.regClass(154);
      cinitclone();
   }

   public void onTick() {
      if (null != this.parent) {
         this.originX = this.parent.x;
         this.originY = this.parent.y;
         this.lineHeight = this.parent.baseline + 10;
      }

      if (this.delay > 0) {
         --this.delay;
      }

      if (this.scrollOffset > 1) {
         --this.scrollOffset;
      }

      // Removed once the owner shows another caption, has none any more, or the delay has run out
      if (null != this.parent && null != this.parent.activeBanner && this.parent.activeBanner != this
            || null != this.parent && null == this.parent.activeBanner
            || this.delay == 0) {
         // A new banner set by create on the same owner makes the older caption remove itself here
         // on its next tick.
         Registry.visible.removeElement(this);
         Registry.all.removeElement(this);
      }

   }

   /**
    * Works on the static current rather than this. After the last segment, it clears the owner's
    * banner and current, so the following onTick removes the caption.
    */
   public void advance(int eventId, Object source) {
      if (eventId == 8000) {
         int next = current.index;
         ++next;
         if (next >= current.segments.length) {
            current.parent.activeBanner = null;
            current = null;
            return;
         }

         ScrollingCaption caption;
         (caption = create(current.segments[next], 1000, current.parent)).index = next;
         caption.segments = current.segments;
         caption.view = current.view;
         current = caption;
      }

   }

   public void draw(Graphics2 renderer) {
      int x = this.originX;
      int y = this.originY;
      renderer.setColor(0xFFFFFF);
      // The box is (lines + 1) * 12 pixels tall, and its top sits at y - lineHeight - 25 +
      // scrollOffset - lines * 12. For example, 2 lines, lineHeight 20 and scrollOffset 1 give a
      // top at y - 68 and a height of 25.
      renderer.fillRoundRect(x - this.width / 2 - 1,
            y - this.lineHeight - 15 + this.scrollOffset
                  - this.lines.length * 12 - 10,
            this.width + 2, (this.lines.length + 1) * 12 + 1, 12, 12);
      renderer.setColor(0);
      renderer.drawRoundRect(x - this.width / 2 - 1,
            y - this.lineHeight - 15 + this.scrollOffset
                  - this.lines.length * 12 - 10,
            this.width + 1, (this.lines.length + 1) * 12, 12, 12);
      Icons.draw(renderer, 941, x - 3, y - this.lineHeight - 15 + this.scrollOffset + 2,
            0, 17);

      for(int line = 0; line < this.lines.length; ++line) {
         // Lines are spaced 12 pixels apart, starting 4 pixels under the box top offset, matching
         // the 12-pixel rows used for the box.
         Text.body.draw(renderer, this.lines[line], x, y - this.lineHeight - 15
               + this.scrollOffset + line * 12 - this.lines.length * 12 - 4, 2);
      }

   }

   /**
    * Width is 100 by default, 64 for text under 10 characters, and 128 on a 128-pixel-wide screen,
    * which overrides the short-text case. Text is wrapped to the width minus 10.
    */
   public static ScrollingCaption create(String text, int delay, Game owner) {
      ScrollingCaption caption = new ScrollingCaption();
      if (text.length() < 10) {
         caption.width = 64;
      }

      if (128 == Display2.screenWidth) {
         caption.width = 128;
      }

      caption.lines = Text.wrapper.wrap(text, caption.width - 10);
      caption.delay = delay;
      caption.parent = owner;
      caption.originX = owner.x;
      caption.originY = owner.y;
      owner.activeBanner = caption;
      caption.scrollOffset = 7;
      Registry.all.addElement(caption);
      return caption;
   }

   public void handleEvent(Event packet) {
   }

   public void handleText(String first, String second) {
   }

   public void reset() {
   }

   public static void begin(String text, Game owner) {
      String[] parts;
      // A single segment gets a plain caption that is not stored in current, so advance never
      // chains it.
      if ((parts = StringUtil2.split(text, "\n", 0)).length == 1) {
         create(parts[0], 1000, owner);
      } else {
         current = create(parts[0], 1000, owner);
         current.index = 0;
         current.segments = parts;
         current.view = new BannerView(Theme.bannerTexture, current, 8000, (String)null);
      }
   }

   public static void cinitclone() {
   }

   public static void clears() {
   }
}
