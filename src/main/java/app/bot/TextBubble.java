/*
 * Draws a speech bubble above a Game session and can step through multi-line text one bubble at a
 * time. create wraps the text, adds the bubble to Registry.all and makes it the session's
 * activeBanner. onTick then follows the session, counts down delay and offset, and removes the
 * bubble once it is no longer that banner or delay reaches zero. load splits text on newlines, and
 * for several lines keeps the sequence in current with a BannerView whose event triggers advance.
 */
package app.bot;
import app.game.*;

public final class TextBubble extends Registry implements Drawable {
   /**
    * Set by load and advance for a multi-line sequence and cleared after its last line;
    * single-line bubbles never set it.
    */
   public static TextBubble current = null;
   private static int[] constants;
   private Game owner;
   private String[] lines;
   private String[] sourceLines;
   private int delay;
   private int offset;
   private int baseX;
   private int baseY;
   private int topMargin;
   private int lineIndex;
   /**
    * This initializer reads constants, which the static block fills before any instance exists.
    */
   private int boxWidth = constants[0];
   public BannerView view;
   static {
      Static.regClass(154);
      cinitclone();
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isSameRef(Object first, Object second) {
      return first == second;
   }

   private static boolean isAtLeast(int first, int second) {
      return first >= second;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   // Fills the lookup table of integer constants used by this class.
   private static void fillConstants() {
      constants = new int[17];
      constants[0] = 0x44 ^ 0x20;
      constants[1] = (5 ^ 0x70 ^ (0x6a ^ 0x55)) & (0x3d ^ 0x25 ^ (0x17 ^ 0x45) ^ -" ".length());
      constants[2] = " ".length();
      constants[3] = ~0x7c04 & 0x7fec;
      constants[4] = -(~0x2184 & 0x61b7) & (~8 & 0x5f7a);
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
    * Exactly one part gives a standalone bubble that is not kept in current. Otherwise the first
    * part starts a sequence, and the BannerView receives constants[4], the only event value
    * advance acts on.
    */
   public static void load(String text, Game session) {
      String[] parts;
      if(isEqual((parts = StringUtil.split(text, "\n", constants[1])).length, constants[2])) {
         create(parts[constants[1]], constants[3], session);
      } else {
         current = create(parts[constants[1]], constants[3], session);
         current.lineIndex = constants[1];
         current.sourceLines = parts;
         current.view = new BannerView(Theme.bannerTexture, current, constants[4], null);
      }

   }

   /**
    * Acts on the static current, not this. Past the last line it clears the owner's banner and
    * current, so the shown bubble removes itself on its next tick. Otherwise it creates the next
    * line's bubble, which becomes the owner's banner and so retires the previous one.
    */
   public final void advance(int event, Object data) {
      if(isEqual(event, constants[4])) {
         int next = current.lineIndex;
         ++next;
         if(isAtLeast(next, current.sourceLines.length)) {
            current.owner.activeBanner = null;
            current = null;
            return;
         }

         TextBubble bubble;
         (bubble = create(current.sourceLines[next], constants[3], current.owner)).lineIndex = next;
         bubble.sourceLines = current.sourceLines;
         bubble.view = current.view;
         current = bubble;
      }

   }

   public final void onIdle() {}

   public final void onMessage(String first, String second) {}

   public final void onEvent(Event event) {}

   public final void onTick() {
      if(isNotNull(this.owner)) {
         this.baseX = this.owner.x;
         this.baseY = this.owner.y;
         this.topMargin = TextBubble.constants[5] + this.owner.baseline;
      }

      if(isPositive(this.delay)) {
         --this.delay;
      }

      // offset is added to every drawn y, so the drawn y shrinks by one each tick until offset
      // reaches 1.
      if(isGreater(this.offset, TextBubble.constants[2])) {
         --this.offset;
      }

      // Removal comes when the owner shows a different banner or none, or when delay hits 0; an
      // ownerless bubble is removed only by the countdown.
      if(isNotNull(this.owner) && isNotNull(this.owner.activeBanner) && !isSameRef(this.owner.activeBanner, this) || isNotNull(this.owner) && !isNotNull(this.owner.activeBanner) || isZero(this.delay)) {
         Registry.visible.removeElement(this);
         Registry.all.removeElement(this);
      }

   }

   public final void draw(Graphics2 graphics) {
      int x = this.baseX;
      int y = this.baseY;
      graphics.setColor(TextBubble.constants[9]);
      graphics.fillRoundRect(x - this.boxWidth / TextBubble.constants[10] - TextBubble.constants[2], y - this.topMargin - TextBubble.constants[11] + this.offset - this.lines.length * TextBubble.constants[12] - TextBubble.constants[5], this.boxWidth + TextBubble.constants[10], (this.lines.length + TextBubble.constants[2]) * TextBubble.constants[12] + TextBubble.constants[2], TextBubble.constants[12], TextBubble.constants[12]);
      graphics.setColor(TextBubble.constants[1]);
      graphics.drawRoundRect(x - this.boxWidth / TextBubble.constants[10] - TextBubble.constants[2], y - this.topMargin - TextBubble.constants[11] + this.offset - this.lines.length * TextBubble.constants[12] - TextBubble.constants[5], this.boxWidth + TextBubble.constants[2], (this.lines.length + TextBubble.constants[2]) * TextBubble.constants[12], TextBubble.constants[12], TextBubble.constants[12]);
      Shapes.draw(graphics, TextBubble.constants[13], x - TextBubble.constants[14], y - this.topMargin - TextBubble.constants[11] + this.offset + TextBubble.constants[10], TextBubble.constants[1], TextBubble.constants[15]);
      int line = TextBubble.constants[1];

      while(isLess(line, this.lines.length)) {
         Text.body.draw(graphics, this.lines[line], x, y - this.topMargin - TextBubble.constants[11] + this.offset + line * TextBubble.constants[12] - this.lines.length * TextBubble.constants[12] - TextBubble.constants[16], TextBubble.constants[10]);
         ++line;
      }

   }

   /**
    * The screen-width check runs second, so it overrides the short-text width. Becoming
    * activeBanner retires any earlier bubble of the session.
    */
   public static TextBubble create(String text, int delay, Game session) {
      TextBubble bubble = new TextBubble();
      if(isLess(text.length(), TextBubble.constants[5])) {
         bubble.boxWidth = TextBubble.constants[6];
      }

      if(isEqual(Display2.screenWidth, TextBubble.constants[7])) {
         bubble.boxWidth = TextBubble.constants[7];
      }

      bubble.lines = Text.wrapper.wrap(text, bubble.boxWidth - TextBubble.constants[5]);
      bubble.delay = delay;
      bubble.owner = session;
      bubble.baseX = session.x;
      bubble.baseY = session.y;
      session.activeBanner = bubble;
      bubble.offset = TextBubble.constants[8];
      Registry.all.addElement(bubble);
      return bubble;
   }

   public static void cinitclone() {
      fillConstants();
   }

   public static void clears() {}

   public TextBubble() {
   }
}
