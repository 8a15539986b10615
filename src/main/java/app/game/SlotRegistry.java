/*
 * Keeps a list of RecordEntry trade records, at most one per owner item id, and turns them into
 * chat lines and status text. register parses a line and either replaces the entry with the same
 * owner id in place or appends it, and unregister removes it. writeAll, report and nextStatus
 * choose between sell, buy or combined wording from isSelling and isBuying. nextStatus keeps the
 * static cursor between calls so that repeated calls rotate through the entries. cinitclone, run
 * from the static initializer, creates the empty list.
 */
package app.game;

import java.util.Vector;

public final class SlotRegistry
{
	private static Vector entries;
	/**
	 * Index of the entry nextStatus last looked at; -1 means none yet.
	 */
	public static int cursor;
	
	static
	{
		Static.regClass(47);
		cinitclone();
	}
	
	/**
	 * Sends one chat line to w for each entry whose owner item Game.findItem still finds; entries
	 * that neither sell nor buy send nothing.
	 */
	public static void writeAll(String w)
	{
		int i = 0;
		while(i < SlotRegistry.entries.size())
		{
			RecordEntry se = (RecordEntry)SlotRegistry.entries.elementAt(i);
			if(Game.findItem(se.owner.id) != null)
			{
				boolean selling = se.isSelling(), buying = se.isBuying();
				if(selling && buying)
				{
					Chat.say(w, Strings.text("") + se.name + " " + se.owner.name + Strings.text("") + se.sellPrice + "" + se.sellPer + Strings.text("") + se.buyPrice + "" + se.buyPer + Strings.text("") + se.amountForSale() + Strings.text(""));
				}
				else
				{
					if(selling)
					{
						Chat.say(w, Strings.text("") + se.name + " " + se.owner.name + Strings.text("") + se.sellPrice + "" + se.sellPer + Strings.text("") + se.amountForSale() + Strings.text(""));
					}
					else
					{
						if(buying)
						{
							String s = Strings.text("") + se.name + " " + se.owner.name + Strings.text("") + se.buyPrice + "" + se.buyPer + Strings.text("");
							int r = 0;
							if(se.buyPer > 0)
							{
								if(Game.countItem(se.owner.id) < se.stockAtMost)
								{
									// For example, stockAtMost 20 with 14 held gives 6; it stays 0
									// when buyPer is 0 or 20 or more are held.
									r = se.stockAtMost - Game.countItem(se.owner.id);
								}
							}
							/* append how many it still buys */
							s = s + r;
							Chat.say(w, s);
						}
					}
				}
			}
		++i;
		}
	}
	public static boolean anyBuying()
	{
		int i = 0;
		while(i < SlotRegistry.entries.size())
		{
			// Returns on the first buying entry, so the rest are not checked.
			boolean active = ((RecordEntry)SlotRegistry.entries.elementAt(i)).isBuying();
			if(active){return true;}
			++i;
		}
		return false;
	}
	public static void clears(){}
	public static void register(Item item, String line)
	{
		// A line that parse rejects (null) leaves the list unchanged.
		RecordEntry e = RecordEntry.parse(item, line);
		if(e != null)
		{
			int i = 0;
			while(i < SlotRegistry.entries.size())
			{
				RecordEntry ex = (RecordEntry)SlotRegistry.entries.elementAt(i);
				if(ex.owner.id == item.id)
				{
					// Replacing in place keeps the entry's position, so the order nextStatus
					// cycles through does not change.
					SlotRegistry.entries.setElementAt(e, i);
					return;
				}
			++i;
			}
			SlotRegistry.entries.addElement(e);
		}
	}
	public static void unregister(Item item)
	{
		int i = 0;
		while(i < SlotRegistry.entries.size())
		{
			if(((RecordEntry)SlotRegistry.entries.elementAt(i)).owner.id == item.id)
			{
				// Only the first match is removed, which is enough because register keeps owner
				// ids unique. Later entries shift down one index, and nextStatus clamps a cursor
				// that falls past the end.
				SlotRegistry.entries.removeElementAt(i);
				return;
			}
		++i;
		}
	}
	public static Vector describeAll()
	{
		Vector result = new Vector();
		int i = 0;
		while(i < SlotRegistry.entries.size())
		{
			RecordEntry se = (RecordEntry)SlotRegistry.entries.elementAt(i);
			// Each entry gives an index-prefixed header line, then a buy line only when buyPer is
			// above 0 and a sell line only when sellPer is above 0.
			result.addElement(i + "" + se.owner.name + Strings.text("") + se.name);
			if(se.buyPer > 0)
			{
				result.addElement(Strings.text("") + se.buyPrice + "" + se.buyPer + Strings.text("") + se.stockAtMost);
			}
			if(se.sellPer > 0)
			{
				result.addElement(Strings.text("") + se.sellPrice + "" + se.sellPer + Strings.text("") + se.keepAtLeast);
			}
		++i;
		}
		return result;
	}
	public static void report(String w)
	{
		/* collect the entries that sell */
		Vector timed = new Vector();
		int t = 0;
		while(t < SlotRegistry.entries.size())
		{
			RecordEntry tse = (RecordEntry)SlotRegistry.entries.elementAt(t);
			if(tse.isSelling())
			{
				timed.addElement(tse);
			}
		++t;
		}
		/* report one entry that sells, or the first two of several */
		if(timed.size() > 0)
		{
			if(timed.size() == 1)
			{
				RecordEntry only = (RecordEntry)timed.firstElement();
				Chat.say(w, Strings.text(""));
				Chat.say(w, Strings.text("") + only.owner.name);
				Chat.say(w, Strings.text("") + only.name + Strings.text("") + only.name + Strings.text(""));
			}
			else
			{
				// With three or more selling entries, only the first two are named.
				RecordEntry a = (RecordEntry)timed.elementAt(0), b = (RecordEntry)timed.elementAt(1);
				Chat.say(w, Strings.text(""));
				Chat.say(w, Strings.text("") + a.owner.name + Strings.text("") + b.owner.name);
				Chat.say(w, Strings.text("") + a.name + Strings.text("") + b.name + Strings.text("") + a.name + Strings.text("") + b.name + "");
			}
		}
		
		// The buying line is sent only if some entry buys, while the last line is always sent,
		// even with no entries.
		if(SlotRegistry.anyBuying())
		{
			Chat.say(w, Strings.text(""));
		}
		Chat.say(w, Strings.text(""));
	}
	public static RecordEntry findByName(String n)
	{
		int i = 0;
		while(i < SlotRegistry.entries.size())
		{
			RecordEntry se = (RecordEntry)SlotRegistry.entries.elementAt(i);
			// The index moves on only on a mismatch; the first entry with an equal name is
			// returned, or null if none matches.
			if(!se.name.equals(n))
			{
				++i;
			}
			else{return se;}
		}
		return null;
	}
	public static RecordEntry findBySlot(short obj)
	{
		int i = 0;
		while(i < SlotRegistry.entries.size())
		{
			RecordEntry se = (RecordEntry)SlotRegistry.entries.elementAt(i);
			// The short slot number is compared with the owner item's id, and the first match is
			// returned.
			if(se.owner.id == obj)
			{
				return se;
			}
		++i;
		}
		return null;
	}
	/** Cycles through the entries and returns the status text of the next one that sells or buys. */
	public static String nextStatus()
	{
		if(entries.size() == 0)
		{
			return "";
		}
		/* clamp cursor if out of range or uninitialized */
		if(cursor >= entries.size() || cursor < 0)
		{
			cursor = 0;
		}
		
		// The cursor moves before each check, so the start entry is checked last. With three
		// entries and cursor -1 (clamped to 0), the first call looks at entries 1, 2, then 0.
		int start = cursor;
		RecordEntry e;
		do
		{
			/* advance to next slot with wrap-around */
			cursor = (cursor + 1) % entries.size();
			e = (RecordEntry)entries.elementAt(cursor);
			
			boolean selling = e.isSelling();
			boolean buying = e.isBuying();
			if(selling && buying)
			{
				return Game.state().name + Strings.text("") + e.name + " " + e.sellPrice + "" + e.sellPer + Strings.text("") + e.buyPrice + "" + e.buyPer + Strings.text("");
			}
			if(selling)
			{
				return Game.state().name + Strings.text("") + e.name + " " + e.sellPrice + "" + e.sellPer + Strings.text("");
			}
			if(buying)
			{
				return Game.state().name + Strings.text("") + e.name + " " + e.buyPrice + "" + e.buyPer + Strings.text("");
			}
		}while(cursor != start);
		
		// Reached after a full cycle finds no entry that sells or buys.
		return "";
	}
	public static void cinitclone()
	{
		entries = new Vector();
		cursor = -1;
	}
}
