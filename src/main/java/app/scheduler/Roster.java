/*
 * Keeps a static list of RecordEntry values with at most one per owner id and turns them into
 * text. register parses a packet and either replaces or appends the entry for the owner's id;
 * unregister removes it, and findById and findByName look entries up. describe moves a shared
 * cursor through the list and yields one status line per call. printSummary, printDetails and
 * toLines build text from each entry's selling and buying flags. cinitclone resets the table, the
 * list and the cursor together.
 */
package app.scheduler;
import app.game.*;

public final class Roster {
	private static int[] constants;

	static {
		Static.regClass(47);
		initConstants();
	}

	/**
	 * Entries are kept in registration order; register keeps owner ids unique, since it is the
	 * only method here that adds to the list.
	 */
	private static ObjectList entries = new ObjectList();
	/**
	 * Index of the entry that describe last returned; describe resets any value outside the list's
	 * range before it uses the cursor.
	 */
	public static int cursor = constants[2];

	private static void initConstants() {
		constants = new int[3];
		constants[0] = ~(0x7c ^ 0x37) & (0x16 ^ 0x5d);
		constants[1] = " ".length();
		constants[2] = -" ".length();
	}

	// ===========================================

	public static void register(Item owner, String packet) {
		RecordEntry newEntry;
		// If parse returns null for a packet, the packet is ignored and the list is left
		// unchanged.
		if (isSet(newEntry = RecordEntry.parse(owner, packet))) {
			int i = constants[0];
			while (isLess(i, entries.size())) {
				if (isEqual(
						((RecordEntry) entries.elementAt(i)).owner.id,
						owner.id)) {
					// An entry for the same owner id is replaced in place, so its position in the
					// list and in the rotation stays the same.
					entries.setElementAt(newEntry, i);
					return;
				}
				i++;
			}
			entries.addElement(newEntry);
		}
	}

	/**
	 * Builds a status line for the next entry that has one, rotating
	 * through the entries on each call
	 */
	public static String describe() {
		if (isZero(entries.size())) {
			return "";
		}
		// Resetting here also covers a list that unregister has shortened since the last call.
		if (!isLess(cursor, entries.size()) || isNegative(cursor)) {
			cursor = constants[0];
		}
		// The loop moves cursor before reading, so the starting entry is examined last. It stops
		// when cursor comes back to i, returns "" if no entry is selling or buying, and leaves
		// cursor on the returned entry so the next call starts after it.
		int i = cursor;
		do {
			RecordEntry e = (RecordEntry) entries.elementAt(cursor = (cursor + constants[1])
					% entries.size());
			boolean a = e.isSelling();
			boolean b = e.isBuying();
			// An entry with both flags gets one combined line; otherwise only the part for its
			// single flag is written.
			if (isNonZero(a ? 1 : 0) && isNonZero(b ? 1 : 0)) {
				return "" + Game2.instance().name
						+ Strings.localize("") + e.name + " " + e.id + ""
						+ e.size + Strings.localize("") + e.score + ""
						+ e.hits + Strings.localize("");
			} else if (isNonZero(a ? 1 : 0)) {
				return "" + Game2.instance().name
						+ Strings.localize("") + e.name + " " + e.id + ""
						+ e.size + Strings.localize("");
			} else if (isNonZero(b ? 1 : 0)) {
				return "" + Game2.instance().name
						+ Strings.localize("") + e.name + " " + e.score + ""
						+ e.hits + Strings.localize("");
			}
		} while (!isEqual(i, cursor));
		return "";
	}

	/**
	 * Writes a summary of the selling entries to the given target
	 */
	public static void printSummary(String key) {
		// Collects every selling entry in list order.
		ObjectList nearExpiry = new ObjectList();
		int i = constants[0];
		while (isLess(i, entries.size())) {
			RecordEntry e = (RecordEntry) entries.elementAt(i);
			if (isNonZero(e.isSelling() ? 1 : 0)) {
				nearExpiry.addElement(e);
			}
			i++;
		}
		if (isPositive(nearExpiry.size())) {
			// With one selling entry it is described alone; with two or more, only the first two
			// are named.
			if (isEqual(nearExpiry.size(), constants[1])) {
				RecordEntry e = (RecordEntry) nearExpiry.firstElement();
				Config.writeLine(key, Strings.localize(""));
				Config.writeLine(key, Strings.localize("") + e.owner.name);
				Config.writeLine(key, Strings.localize("") + e.name
						+ Strings.localize("") + e.name
						+ Strings.localize(""));
			} else {
				RecordEntry a = (RecordEntry) nearExpiry.elementAt(constants[0]);
				RecordEntry b = (RecordEntry) nearExpiry.elementAt(constants[1]);
				Config.writeLine(key, Strings.localize(""));
				Config.writeLine(key, Strings.localize("") + a.owner.name
						+ Strings.localize("") + b.owner.name);
				Config.writeLine(key, Strings.localize("") + a.name
						+ Strings.localize("") + b.name
						+ Strings.localize("") + a.name
						+ Strings.localize("") + b.name + "");
			}
		}
		// A buying line is added if any entry is buying, and the closing line is always written.
		if (isNonZero(anyBuying() ? 1 : 0)) {
			Config.writeLine(key, Strings.localize(""));
		}
		Config.writeLine(key, Strings.localize(""));
	}

	/**
	 * Writes the details of each entry whose owner can be found
	 */
	public static void printDetails(String key) {
		int i = constants[0];
		while (isLess(i, entries.size())) {
			RecordEntry e = (RecordEntry) entries.elementAt(i);
			// Entries whose owner Game2.findItem cannot find are skipped entirely.
			if (isSet(Game2.findItem(e.owner.id))) {
				boolean a = e.isSelling();
				boolean b = e.isBuying();
				if (isNonZero(a ? 1 : 0) && isNonZero(b ? 1 : 0)) {
					Config.writeLine(key, Strings.localize("")
							+ e.name + " " + e.owner.name
							+ Strings.localize("") + e.id + ""
							+ e.size + Strings.localize("") + e.score + ""
							+ e.hits + Strings.localize("")
							+ e.amountForSale() + Strings.localize(""));
				} else if (isNonZero(a ? 1 : 0)) {
					Config.writeLine(key, Strings.localize("")
							+ e.name + " " + e.owner.name
							+ Strings.localize("") + e.id + ""
							+ e.size + Strings.localize("")
							+ e.amountForSale() + Strings.localize(""));
				} else if (isNonZero(b ? 1 : 0)) {
					StringBuffer s = new StringBuffer(Strings.localize("")
							+ e.name + " " + e.owner.name + Strings.localize("")
							+ e.score + "" + e.hits + Strings.localize(""));
					// For a buying entry with positive hits, the amount to buy is the shortfall
					// below expiry; for example, expiry 10 with 4 owned gives 6, while 12 owned is
					// not less than 10, so the value stays constants[0].
					int toBuy = constants[0];
					if (isPositive(e.hits)
							&& isLess(Game2.countItem(e.owner.id), e.expiry)) {
						toBuy = e.expiry - Game2.countItem(e.owner.id);
					}
					s.append(toBuy);
					Config.writeLine(key, s.toString());
				}
			}
			i++;
		}
	}

	/**
	 * Whether any entry is buying
	 */
	public static boolean anyBuying() {
		int i = constants[0];
		while (isLess(i, entries.size())) {
			if (isNonZero(((RecordEntry) entries.elementAt(i)).isBuying() ? 1 : 0)) {
				// The scan stops at the first buying entry.
				return constants[1] != 0;
			}
			i++;
		}
		return constants[0] != 0;
	}

	/**
	 * Lists all entries as text lines
	 */
	public static ObjectList toLines() {
		ObjectList lines = new ObjectList();
		int i = constants[0];
		while (isLess(i, entries.size())) {
			RecordEntry e = (RecordEntry) entries.elementAt(i);
			// Each entry gives a line with its index, owner name and entry name, followed by extra
			// lines only when hits or size is positive.
			lines.addElement(i + "" + e.owner.name + Strings.localize("") + e.name);
			if (isPositive(e.hits)) {
				lines.addElement(Strings.localize("") + e.score + "" + e.hits + Strings.localize("") + e.expiry);
			}
			if (isPositive(e.size)) {
				lines.addElement(Strings.localize("") + e.id + "" + e.size + Strings.localize("") + e.offset);
			}
			i++;
		}
		return lines;
	}

	/**
	 * Find entry by owner key
	 */
	public static RecordEntry findById(short id) {
		// Returns the first entry with that owner id, or null if there is none; register keeps
		// these ids unique.
		int i = constants[0];
		while (isLess(i, entries.size())) {
			RecordEntry e;
			if (isEqual((e = (RecordEntry) entries.elementAt(i)).owner.id, id)) {
				return e;
			}
			i++;
		}
		return null;
	}

	/**
	 * Find entry by name
	 */
	public static RecordEntry findByName(String name) {
		int i = constants[0];
		while (isLess(i, entries.size())) {
			RecordEntry e;
			// The name must match exactly through equals, and the first match in list order is
			// returned.
			if (isNonZero((e = (RecordEntry) entries.elementAt(i)).name.equals(name) ? 1 : 0)) {
				return e;
			}
			i++;
		}
		return null;
	}

	public static void unregister(Item owner) {
		// Only the first match is removed, which is enough because register keeps ids unique; an
		// owner that is not registered leaves the list unchanged.
		int i = constants[0];
		while (isLess(i, entries.size())) {
			if (isEqual(
					((RecordEntry) entries.elementAt(i)).owner.id,
					owner.id)) {
				entries.removeElementAt(i);
				return;
			}
			i++;
		}
	}

	private static boolean isLess(int i, int size) {
		return i < size;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isNegative(int cursor) {
		return cursor < 0;
	}

	private static boolean isPositive(int size) {
		return size > 0;
	}

	private static boolean isSet(Object newEntry) {
		return newEntry != null;
	}

	private static boolean isZero(int size) {
		return size == 0;
	}

	private static boolean isNonZero(int a) {
		return a != 0;
	}

	public static void clears() {
	}

	public static void cinitclone() {
		initConstants();
		// A new empty list replaces entries, so every registration is dropped along with the
		// cursor.
		entries = new ObjectList();
		cursor = constants[2];
	}
}
