/*
 * Stores the text lines of one titled log, capped at 50 lines. addText and addMessage wrap the new
 * text at 160 and append it, and addMessage first adds a header line for the sender. When the
 * console was showing this log scrolled to its last line, the output is refreshed so the new lines
 * appear. trim then drops the oldest lines while keeping the first line.
 */
package app.data;
import app.game.*;
import java.util.Vector;
import app.game.Text;

public final class MessageLog {
   public Point lines = new Point();
   public String title;
   public long timestamp = 0L;
   public int id;

   public final void addText(String text) {
      int atBottom = 0;
      if (Console.logging) {
         // This is checked before appending: the log must be active and the console's last index
         // must be on the current last line.
         if (Context.current().active() == this && Console.lastIndex == this.lines.size() - 1) {
            atBottom = 1;
         }
      }

      Vector wrapped = Text.lineWrapper.wrapLines(text, 160);

      for(int i = 0; i < wrapped.size(); ++i) {
         this.lines.addElement(wrapped.elementAt(i));
      }

      if (atBottom != 0) {
         Console.output().refresh();
      }

      this.trim();
   }

   public final void addMessage(String sender, String text) {
      int atBottom = 0;
      if (Console.logging) {
         if (Context.current().active() == this && Console.lastIndex == this.lines.size() - 1) {
            atBottom = 1;
         }
      }

      // String.valueOf turns a null sender into the text "null" instead of failing.
      this.lines.addElement(StringTable.get("").concat(String.valueOf(sender)));
      Vector wrapped = Text.lineWrapper.wrapLines(text, 160);

      for(int i = 0; i < wrapped.size(); ++i) {
         this.lines.addElement("" + wrapped.elementAt(i));
      }

      if (atBottom != 0) {
         Console.output().refresh();
      }

      this.trim();
   }

   // Keeps the first line and drops the oldest ones after it
   private void trim() {
      while(this.lines.size() > 50) {
         this.lines.removeElementAt(1);
      }

   }

   public MessageLog(String title, int id) {
      this.title = title;
      this.id = id;
   }

   public static void cinitclone() {
   }

   public static void clears() {
   }

   static {
      Static.regClass(68);
      cinitclone();
   }
}
