/*
 * Keeps a registry of StoredRecord entries keyed by the id of their owning Item, in one static
 * list shared by every method. register and unregister change the list, the find methods scan it,
 * and the report methods read each record's isValid and isStale flags to pick their chat or text
 * lines. describeNext walks the list round-robin through the public cursor, which persists between
 * calls. cinitclone must run first, since it fills the constants and creates the list.
 */
package app.bot;
import app.game.*;

public final class EntryRegistry {
   /**
    * Filled by fillConstants: index 0 is 0, index 1 is 1 and index 2 is -1.
    */
   private static int[] constants;
   private static ItemList entries;
   /**
    * Round-robin position for describeNext; it starts at -1, and describeNext resets it to 0
    * whenever it is outside the list.
    */
   public static int cursor;
   static {
      Static.regClass(47);
      cinitclone();
   }
   /**
    * A null parse result leaves the list unchanged. Matching is by owner id, so an existing record
    * keeps its position. With owners [5, 9], registering item 9 replaces index 1, while item 12 is
    * appended at index 2; the list never holds two records for one id.
    */
   public static void register(Item item, String data) {
      StoredRecord record;
      if(isNotNull(record = StoredRecord.parse(item, data))) {
         int index = EntryRegistry.constants[0];

         while(isLess(index, entries.size())) {
            if(isEqual(((StoredRecord)entries.elementAt(index)).owner.id, item.id)) {
               entries.setElementAt(record, index);
               return;
            }

            ++index;
         }

         entries.addElement(record);
      }

   }

   /**
    * Only records whose owner Game.findItem still locates are reported; the others are skipped but
    * stay registered. Valid and stale gives both field groups plus getRemaining, valid alone gives
    * version, duration and getRemaining, stale alone gives priority, interval and a remainder, and
    * neither gives no line.
    */
   public static void printDetails(String target) {
      int index = EntryRegistry.constants[0];

      while(isLess(index, entries.size())) {
         StoredRecord record;
         if(isNotNull(Game.findItem((record = (StoredRecord)entries.elementAt(index)).owner.id))) {
            int valid = record.isValid() ? 1 : 0;
            int stale = record.isStale() ? 1 : 0;
            if(isTrue(valid) && isTrue(stale)) {
               Chat.send(target, Strings.decode("") + record.name + " " + record.owner.name + Strings.decode("") + record.version + "" + record.duration + Strings.decode("") + record.priority + "" + record.interval + Strings.decode("") + record.getRemaining() + Strings.decode(""));
            } else if(isTrue(valid)) {
               Chat.send(target, Strings.decode("") + record.name + " " + record.owner.name + Strings.decode("") + record.version + "" + record.duration + Strings.decode("") + record.getRemaining() + Strings.decode(""));
            } else if(isTrue(stale)) {
               StringBuffer buffer = new StringBuffer().append(Strings.decode("")).append(record.name).append(" ").append(record.owner.name).append(Strings.decode("")).append(record.priority).append("").append(record.interval).append(Strings.decode(""));
               // The remainder is expiresAt minus the owner's item count when interval is positive
               // and the count is below expiresAt, else 0; expiresAt 50 with count 30 gives 20,
               // and with count 60 it gives 0.
               int remaining = isPositive(record.interval) && isLess(Game.countItem(record.owner.id), record.expiresAt)?record.expiresAt - Game.countItem(record.owner.id):EntryRegistry.constants[0];
               Chat.send(target, buffer.append(remaining).toString());
            }
         }

         ++index;
      }

   }

   /**
    * The short id is widened to int for the compare; the first match is returned, or null.
    */
   public static StoredRecord findBySerial(short id) {
      int index = EntryRegistry.constants[0];

      while(isLess(index, entries.size())) {
         StoredRecord record;
         if(isEqual((record = (StoredRecord)entries.elementAt(index)).owner.id, id)) {
            return record;
         }

         ++index;
      }

      return null;
   }

   public static StoredRecord findByName(String name) {
      int index = EntryRegistry.constants[0];

      while(isLess(index, entries.size())) {
         StoredRecord record;
         if(isTrue((record = (StoredRecord)entries.elementAt(index)).name.equals(name) ? 1 : 0)) {
            return record;
         }

         ++index;
      }

      return null;
   }

   /**
    * Only the first match is removed, and later records shift down, which changes the indices
    * listLines shows.
    */
   public static void unregister(Item item) {
      int index = EntryRegistry.constants[0];

      while(isLess(index, entries.size())) {
         if(isEqual(((StoredRecord)entries.elementAt(index)).owner.id, item.id)) {
            entries.removeElementAt(index);
            return;
         }

         ++index;
      }

   }

   /**
    * Stops at the first stale record; an empty list gives false.
    */
   public static boolean anyFlagged() {
      int index = EntryRegistry.constants[0];

      while(isLess(index, entries.size())) {
         if(isTrue(((StoredRecord)entries.elementAt(index)).isStale() ? 1 : 0)) {
            return EntryRegistry.constants[1] != 0;
         }

         ++index;
      }

      return EntryRegistry.constants[0] != 0;
   }

   /**
    * Each record yields its index, owner and name, plus one line if interval is positive and one
    * if duration is positive, so n records give n to 3n lines.
    */
   public static ItemList listLines() {
      ItemList result = new ItemList();
      int index = EntryRegistry.constants[0];

      while(isLess(index, entries.size())) {
         StoredRecord record = (StoredRecord)entries.elementAt(index);
         result.addElement(new StringBuffer().append(index).append("").append(record.owner.name).append(Strings.decode("")).append(record.name).toString());
         if(isPositive(record.interval)) {
            result.addElement(Strings.decode("") + record.priority + "" + record.interval + Strings.decode("") + record.expiresAt);
         }

         if(isPositive(record.duration)) {
            result.addElement(Strings.decode("") + record.version + "" + record.duration + Strings.decode("") + record.startTime);
         }

         ++index;
      }

      return result;
   }

   /**
    * With exactly one valid record it reports that one; with two or more it uses only the first
    * two in list order; with none the block is skipped. The flagged line and the closing line
    * follow independently.
    */
   public static void printReport(String target) {
      ItemList validRecords = new ItemList();
      int index = EntryRegistry.constants[0];

      while(isLess(index, entries.size())) {
         StoredRecord record;
         if(isTrue((record = (StoredRecord)entries.elementAt(index)).isValid() ? 1 : 0)) {
            validRecords.addElement(record);
         }

         ++index;
      }

      if(isPositive(validRecords.size())) {
         StoredRecord first;
         StoredRecord second;
         if(isEqual(validRecords.size(), EntryRegistry.constants[1])) {
            first = (StoredRecord)validRecords.firstElement();
            Chat.send(target, Strings.decode(""));
            Chat.send(target, Strings.decode("") + first.owner.name);
            Chat.send(target, Strings.decode("") + first.name + Strings.decode("") + first.name + Strings.decode(""));
         } else {
            first = (StoredRecord)validRecords.elementAt(EntryRegistry.constants[0]);
            second = (StoredRecord)validRecords.elementAt(EntryRegistry.constants[1]);
            Chat.send(target, Strings.decode(""));
            Chat.send(target, Strings.decode("") + first.owner.name + Strings.decode("") + second.owner.name);
            Chat.send(target, Strings.decode("") + first.name + Strings.decode("") + second.name + Strings.decode("") + first.name + Strings.decode("") + second.name + "");
         }
      }

      if(isTrue(anyFlagged() ? 1 : 0)) {
         Chat.send(target, Strings.decode(""));
      }

      Chat.send(target, Strings.decode(""));
   }

   /**
    * The cursor moves before each check, so the starting record is examined last. With 3 records
    * and cursor -1, it resets to 0 and checks 1, 2, then 0. The cursor stays on the returned
    * record, so the next call resumes after it; a full lap with no valid or stale record returns
    * an empty string.
    */
   public static String describeNext() {
      if(isZero(entries.size())) {
         return "";
      } else {
         if(!isLess(cursor, entries.size()) || isNegative(cursor)) {
            cursor = constants[0];
         }

         int start = cursor;

         while(true) {
            while(true) {
               StoredRecord record = (StoredRecord)entries.elementAt(cursor = (cursor + constants[1]) % entries.size());
               int valid = record.isValid() ? 1 : 0;
               int stale = record.isStale() ? 1 : 0;
               if(isTrue(valid) && isTrue(stale)) {
                  return "" + Game.state().name + Strings.decode("") + record.name + " " + record.version + "" + record.duration + Strings.decode("") + record.priority + "" + record.interval + Strings.decode("");
               }

               if(isTrue(valid)) {
                  return "" + Game.state().name + Strings.decode("") + record.name + " " + record.version + "" + record.duration + Strings.decode("");
               }

               if(isTrue(stale)) {
                  return "" + Game.state().name + Strings.decode("") + record.name + " " + record.priority + "" + record.interval + Strings.decode("");
               }

               if(isEqual(start, cursor)) {
                  return "";
               }
            }
         }
      }
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   private static boolean isTrue(int value) {
      return value != 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   // Fills the lookup table of integer constants used by this class.
   private static void fillConstants() {
      constants = new int[3];
      constants[0] = (0x16 ^ 0x5d) & ~(0x7c ^ 0x37);
      constants[1] = " ".length();
      constants[2] = -" ".length();
   }

   /**
    * The constants must be filled before cursor takes its -1 from them, and a fresh list drops any
    * earlier records.
    */
   public static void cinitclone() {
      fillConstants();
      entries = new ItemList();
      cursor = constants[2];
   }

   public static void clears() {}
}
