/*
 * Holds a capped list of display lines for one speaker and level, to which text is added
 * word-wrapped, either after a header line or alone. Both append methods first decide whether the
 * view was showing the last line. They scroll to the end afterwards only if it was, then drop old
 * lines beyond the cap.
 */
package app.bot;
import app.game.*;
import java.util.Vector;

public final class LogBuffer {
   /**
    * Index 0 is 0 and index 1 is 1; index 2 is the wrap width and index 3 the largest allowed line
    * count.
    */
   private static int[] constants;
   public long timestamp = 0L;
   public ItemList lines = new ItemList();
   public int level;
   public String speaker;
   static {
      Static.regClass(68);
      cinitclone();
   }
   public final void appendWrapped(String header, String text) {
      int scroll = constants[0];
      // This is checked before appending because the size then changes. Scrolling follows only if
      // logging is on, this buffer is the context's active one and Console.lastIndex is on the
      // current last line.
      if(isTrue(Console.logging ? 1 : 0) && isSameRef(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - constants[1])) {
         scroll = constants[1];
      }

      this.lines.addElement(Strings.decode("").concat(String.valueOf(header)));
      Vector wrapped = Text.lineWrapper.wrapLines(text, constants[2]);
      int index = constants[0];

      while(isLess(index, wrapped.size())) {
         this.lines.addElement(new StringBuffer("").append(wrapped.elementAt(index)).toString());
         ++index;
      }

      if(isTrue(scroll)) {
         BotState.instance().scrollToEnd();
      }

      trimOverflow();
   }

   public final void appendLines(String text) {
      int scroll = constants[0];
      if(isTrue(Console.logging ? 1 : 0) && isSameRef(Context.current().active(), this) && isEqual(Console.lastIndex, this.lines.size() - constants[1])) {
         scroll = constants[1];
      }

      Vector wrapped = Text.lineWrapper.wrapLines(text, constants[2]);
      int index = constants[0];

      while(isLess(index, wrapped.size())) {
         this.lines.addElement(wrapped.elementAt(index));
         ++index;
      }

      if(isTrue(scroll)) {
         BotState.instance().scrollToEnd();
      }

      trimOverflow();
   }

   /**
    * Index 1 is removed repeatedly rather than index 0, so the first line is kept and the oldest
    * after it go. With a cap of 50 and 53 lines, three lines are removed.
    */
   private void trimOverflow() {
      while(isGreater(this.lines.size(), constants[3])) {
         this.lines.removeElementAt(constants[1]);
      }

   }

   private static boolean isTrue(int value) {
      return value != 0;
   }

   private static boolean isSameRef(Object first, Object second) {
      return first == second;
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isGreater(int first, int second) {
      return first > second;
   }

   // Fills the lookup table of integer constants used by this class.
   private static void fillConstants() {
      constants = new int[4];
      constants[0] = (0xbc ^ 0x91) & ~(0x8d ^ 0xa0);
      constants[1] = " ".length();
      constants[2] = (0x55 ^ 0x75) + (0x40 ^ 0x5c) - -(0x37 ^ 0x10) + (0x32 ^ 0xf);
      constants[3] = 0x28 ^ 0x6b ^ (0xcc ^ 0xbd);
   }

   public static void cinitclone() {
      fillConstants();
   }

   public static void clears() {}

   public LogBuffer(String speaker, int level) {
      this.speaker = speaker;
      this.level = level;
   }
}
