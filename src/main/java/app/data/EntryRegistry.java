/*
 * Keeps a static list of save-slot records, one per owner id as put manages it, and turns them
 * into status text. put, remove and the two find methods change or search the list by owner id or
 * title. nextStatus moves a shared cursor around the list to pick the next slot that has a goal to
 * show. printSummary and printProgress write lines to a channel through ServerConfig.addLine, and
 * describeAll returns lines to the caller. cinitclone must run first, which the static block does,
 * because every method reads entries.
 */
package app.data;
import app.game.*;

public final class EntryRegistry {
   /**
    * Holds SaveSlot objects, which every method casts back from the untyped Point container.
    */
   private static Point entries;
   /**
    * Index of the entry nextStatus returned last; cinitclone sets it to -1, so the first
    * nextStatus call resets it to 0 before scanning.
    */
   public static int cursor;

   static {
      Static.regClass(47);
      // Creates the empty list and resets the cursor; without this every method would dereference
      // a null entries.
      cinitclone();
   }

   /**
    * A null parse result stores nothing. Otherwise a slot with the same owner id is replaced where
    * it stands, keeping its place in the rotation, and a new owner is appended at the end.
    */
   public static void put(Item character, String title) {
      SaveSlot slot;
      if (null != (slot = SaveSlot.parse(character, title))) {
         for(int i = 0; i < entries.size(); ++i) {
            if (((SaveSlot)entries.elementAt(i)).owner.id == character.id) {
               entries.setElementAt(slot, i);
               return;
            }
         }

         entries.addElement(slot);
      }

   }

   /**
    * Linear scan that returns the first slot whose owner id matches, or null when none does.
    */
   public static SaveSlot findById(short id) {
      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot;
         if ((slot = (SaveSlot)entries.elementAt(i)).owner.id == id) {
            return slot;
         }
      }

      return null;
   }

   public static String nextStatus() {
      // An empty list gives an empty string before the cursor is touched, so the modulo below
      // never divides by zero.
      if (0 == entries.size()) {
         return "";
      } else {
         // The cursor can fall out of range after remove shrinks the list, or can still be -1 from
         // cinitclone.
         if (cursor >= entries.size() || cursor < 0) {
            cursor = 0;
         }

         // Remembering the start stops the loop after exactly one full lap, even when no slot has
         // a goal.
         int start = cursor;

         // Rotates through the entries and returns the first one with a goal to show
         do {
            // The cursor moves before the check, so the entry at start is looked at last. With 3
            // entries and cursor 0, the order is 1, 2, 0.
            cursor = (cursor + 1) % entries.size();
            SaveSlot slot = (SaveSlot)entries.elementAt(cursor);
            boolean first = slot.isReady();
            boolean second = slot.isFinished();
            // A slot with both goals gets the combined text; a slot with one goal gets only that
            // part; a slot with neither is skipped.
            if (first && second) {
               return Game2.localPlayer().name + StringTable.get("") + slot.name
                     + " " + slot.slot + "" + slot.size
                     + StringTable.get("") + slot.start + ""
                     + slot.startOffset + StringTable.get("");
            }

            if (first) {
               return Game2.localPlayer().name + StringTable.get("") + slot.name
                     + " " + slot.slot + "" + slot.size + StringTable.get("");
            }

            if (second) {
               return Game2.localPlayer().name + StringTable.get("") + slot.name
                     + " " + slot.start + "" + slot.startOffset + StringTable.get("");
            }
         } while(start != cursor);

         return "";
      }
   }

   public static void printSummary(String channel) {
      // Only ready slots are gathered here, and at most the first two of them are printed.
      Point active = new Point();

      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot = (SaveSlot)entries.elementAt(i);
         if (slot.isReady()) {
            active.addElement(slot);
         }
      }

      listing: {
         if (active.size() <= 0) {
            // The labelled break skips the listing when no slot is ready, but the lines after the
            // block are still written.
            break listing;
         }

         if (active.size() == 1) {
            SaveSlot only = (SaveSlot)active.firstElement();
            ServerConfig.addLine(channel, StringTable.get(""));
            ServerConfig.addLine(channel, StringTable.get("") + only.owner.name);
            ServerConfig.addLine(channel, StringTable.get("") + only.name + StringTable.get("") + only.name + StringTable.get(""));
         } else {
            // With three or more ready slots, only elements 0 and 1 are named.
            SaveSlot firstSlot = (SaveSlot)active.elementAt(0);
            SaveSlot secondSlot = (SaveSlot)active.elementAt(1);
            ServerConfig.addLine(channel, StringTable.get(""));
            ServerConfig.addLine(channel, StringTable.get("") + firstSlot.owner.name + StringTable.get("") + secondSlot.owner.name);
            ServerConfig.addLine(channel, StringTable.get("") + firstSlot.name + StringTable.get("") + secondSlot.name + StringTable.get("") + firstSlot.name + StringTable.get("") + secondSlot.name + "");
         }
      }

      if (hasAnySecondGoal()) {
         ServerConfig.addLine(channel, StringTable.get(""));
      }

      ServerConfig.addLine(channel, StringTable.get(""));
   }

   public static SaveSlot findByTitle(String title) {
      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot;
         if ((slot = (SaveSlot)entries.elementAt(i)).name.equals(title)) {
            return slot;
         }
      }

      return null;
   }

   /**
    * Removes only the first slot with a matching owner id and leaves the cursor alone; nextStatus
    * clamps it later.
    */
   public static void remove(Item character) {
      for(int i = 0; i < entries.size(); ++i) {
         if (((SaveSlot)entries.elementAt(i)).owner.id == character.id) {
            entries.removeElementAt(i);
            return;
         }
      }

   }

   public static boolean hasAnySecondGoal() {
      for(int i = 0; i < entries.size(); ++i) {
         if (((SaveSlot)entries.elementAt(i)).isFinished()) {
            return true;
         }
      }

      return false;
   }

   /**
    * Each entry gets a numbered header line, plus an extra line when startOffset is positive and
    * another when size is positive.
    */
   public static Point describeAll() {
      Point result = new Point();

      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot = (SaveSlot)entries.elementAt(i);
         result.addElement("" + i + "" + slot.owner.name + StringTable.get("") + slot.name);
         if (slot.startOffset > 0) {
            result.addElement(StringTable.get("") + slot.start + "" + slot.startOffset + StringTable.get("") + slot.endOffset);
         }

         if (slot.size > 0) {
            result.addElement(StringTable.get("") + slot.slot + "" + slot.size + StringTable.get("") + slot.offset);
         }
      }

      return result;
   }

   public static void cinitclone() {
      entries = new Point();
      cursor = -1;
   }

   /**
    * Skips slots whose owner id Game2.findById cannot resolve.
    */
   public static void printProgress(String channel) {
      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot;
         if (null != Game2.findById((slot = (SaveSlot)entries.elementAt(i)).owner.id)) {
            boolean first = slot.isReady();
            boolean second = slot.isFinished();
            if (first && second) {
               ServerConfig.addLine(channel, StringTable.get("") + slot.name + " " + slot.owner.name + StringTable.get("") + slot.slot + "" + slot.size + StringTable.get("") + slot.start + "" + slot.startOffset + StringTable.get("") + slot.remaining() + StringTable.get(""));
            } else if (first) {
               ServerConfig.addLine(channel, StringTable.get("") + slot.name + " " + slot.owner.name + StringTable.get("") + slot.slot + "" + slot.size + StringTable.get("") + slot.remaining() + StringTable.get(""));
            } else if (second) {
               // The shortfall is endOffset minus Game2.countOf, or 0 when startOffset is not
               // positive or the count has reached endOffset. For example, endOffset 10 and count
               // 4 give 6, and a count of 12 gives 0.
               ServerConfig.addLine(channel, StringTable.get("") + slot.name + " " + slot.owner.name + StringTable.get("") + slot.start + "" + slot.startOffset + StringTable.get("") + (slot.startOffset > 0 && Game2.countOf(slot.owner.id) < slot.endOffset ? slot.endOffset - Game2.countOf(slot.owner.id) : 0) + "");
            }
         }
      }

   }

   public static void clears() {
   }

}
