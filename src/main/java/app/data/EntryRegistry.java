package app.data;

public final class EntryRegistry {
   private static Point entries;
   public static int cursor;

   static {
      Static.regClass(47);
      cinitclone();
   }

   public static void put(Character character, String title) {
      SaveSlot slot;
      if (null != (slot = SaveSlot.create(character, title))) {
         for(int i = 0; i < entries.size(); ++i) {
            if (((SaveSlot)entries.elementAt(i)).owner.id == character.id) {
               entries.setElementAt(slot, i);
               return;
            }
         }

         entries.addElement(slot);
      }

   }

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
      if (0 == entries.size()) {
         return "";
      } else {
         if (cursor >= entries.size() || cursor < 0) {
            cursor = 0;
         }

         int start = cursor;

         // Rotates through the entries and returns the first one with a goal to show
         do {
            cursor = (cursor + 1) % entries.size();
            SaveSlot slot = (SaveSlot)entries.elementAt(cursor);
            boolean first = slot.hasFirstGoal();
            boolean second = slot.hasSecondGoal();
            if (first && second) {
               return Game2.localPlayer().name + StringTable.get("") + slot.title
                     + " " + slot.firstProgress + "" + slot.firstGoal
                     + StringTable.get("") + slot.secondProgress + ""
                     + slot.secondGoal + StringTable.get("");
            }

            if (first) {
               return Game2.localPlayer().name + StringTable.get("") + slot.title
                     + " " + slot.firstProgress + "" + slot.firstGoal + StringTable.get("");
            }

            if (second) {
               return Game2.localPlayer().name + StringTable.get("") + slot.title
                     + " " + slot.secondProgress + "" + slot.secondGoal + StringTable.get("");
            }
         } while(start != cursor);

         return "";
      }
   }

   public static void printSummary(String channel) {
      Point active = new Point();

      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot = (SaveSlot)entries.elementAt(i);
         if (slot.hasFirstGoal()) {
            active.addElement(slot);
         }
      }

      listing: {
         if (active.size() <= 0) {
            break listing;
         }

         if (active.size() == 1) {
            SaveSlot only = (SaveSlot)active.firstElement();
            ServerConfig.addLine(channel, StringTable.get(""));
            ServerConfig.addLine(channel, StringTable.get("") + only.owner.name);
            ServerConfig.addLine(channel, StringTable.get("") + only.title + StringTable.get("") + only.title + StringTable.get(""));
         } else {
            SaveSlot firstSlot = (SaveSlot)active.elementAt(0);
            SaveSlot secondSlot = (SaveSlot)active.elementAt(1);
            ServerConfig.addLine(channel, StringTable.get(""));
            ServerConfig.addLine(channel, StringTable.get("") + firstSlot.owner.name + StringTable.get("") + secondSlot.owner.name);
            ServerConfig.addLine(channel, StringTable.get("") + firstSlot.title + StringTable.get("") + secondSlot.title + StringTable.get("") + firstSlot.title + StringTable.get("") + secondSlot.title + "");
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
         if ((slot = (SaveSlot)entries.elementAt(i)).title.equals(title)) {
            return slot;
         }
      }

      return null;
   }

   public static void remove(Character character) {
      for(int i = 0; i < entries.size(); ++i) {
         if (((SaveSlot)entries.elementAt(i)).owner.id == character.id) {
            entries.removeElementAt(i);
            return;
         }
      }

   }

   public static boolean hasAnySecondGoal() {
      for(int i = 0; i < entries.size(); ++i) {
         if (((SaveSlot)entries.elementAt(i)).hasSecondGoal()) {
            return true;
         }
      }

      return false;
   }

   public static Point describeAll() {
      Point result = new Point();

      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot = (SaveSlot)entries.elementAt(i);
         result.addElement("" + i + "" + slot.owner.name + StringTable.get("") + slot.title);
         if (slot.secondGoal > 0) {
            result.addElement(StringTable.get("") + slot.secondProgress + "" + slot.secondGoal + StringTable.get("") + slot.secondLimit);
         }

         if (slot.firstGoal > 0) {
            result.addElement(StringTable.get("") + slot.firstProgress + "" + slot.firstGoal + StringTable.get("") + slot.firstLimit);
         }
      }

      return result;
   }

   public static void cinitclone() {
      entries = new Point();
      cursor = -1;
   }

   public static void printProgress(String channel) {
      for(int i = 0; i < entries.size(); ++i) {
         SaveSlot slot;
         if (null != Game2.findById((slot = (SaveSlot)entries.elementAt(i)).owner.id)) {
            boolean first = slot.hasFirstGoal();
            boolean second = slot.hasSecondGoal();
            if (first && second) {
               ServerConfig.addLine(channel, StringTable.get("") + slot.title + " " + slot.owner.name + StringTable.get("") + slot.firstProgress + "" + slot.firstGoal + StringTable.get("") + slot.secondProgress + "" + slot.secondGoal + StringTable.get("") + slot.progressText() + StringTable.get(""));
            } else if (first) {
               ServerConfig.addLine(channel, StringTable.get("") + slot.title + " " + slot.owner.name + StringTable.get("") + slot.firstProgress + "" + slot.firstGoal + StringTable.get("") + slot.progressText() + StringTable.get(""));
            } else if (second) {
               ServerConfig.addLine(channel, StringTable.get("") + slot.title + " " + slot.owner.name + StringTable.get("") + slot.secondProgress + "" + slot.secondGoal + StringTable.get("") + (slot.secondGoal > 0 && Game2.countOf(slot.owner.id) < slot.secondLimit ? slot.secondLimit - Game2.countOf(slot.owner.id) : 0) + "");
            }
         }
      }

   }

   public static void clears() {
   }

}
