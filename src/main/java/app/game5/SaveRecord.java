/*
 * Models a timed entry tied to an Item session, which turns to and from a space-separated string,
 * plus static helpers that keep one record per named MIDP RecordStore. elapsed, isActive and isDue
 * compare World.time for the session's id against startedAt and bound. The storage helpers swallow
 * failures: reads give null or a fallback value and writes do nothing. The constants table is
 * filled by the static initializer, so it must run before any method here.
 */
package app.game5;

import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveRecord {

	public static long lastTime;
	public static int counter;
	private static int[] constants;
	public static boolean enabled;

	public String name;
	public int level;
	public int interval;
	public int startedAt;
	public int priority;
	public int delay;
	public int bound;
	public Item session;

	// Space-separated form, in the order read back by parse
	public final String serialize() {
		return new StringBuffer().append(name).append(" ").append(level)
				.append(" ").append(interval).append(" ").append(startedAt)
				.append(" ").append(priority).append(" ").append(delay)
				.append(" ").append(bound).toString();
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	private static boolean isLess(int arg1, int arg2) {
		return arg1 < arg2;
	}

	private static boolean isNull(Object arg) {
		return arg == null;
	}

	/**
	 * Gives the time since startedAt only when interval is positive and the session clock has
	 * passed startedAt, for example startedAt 100 and World.time 130 give 30; otherwise it returns
	 * constants[1]. session must be non-null.
	 */
	public final int elapsed() {
		if (isPositive(interval)
				&& isGreater(World.time(session.id), startedAt)) {
			return World.time(session.id) - startedAt;
		}
		return constants[1];
	}

	/**
	 * Uses the same test as elapsed; the true branch reads constants[0], which is " ".length() and
	 * so nonzero.
	 */
	public final boolean isActive() {
		if (isPositive(interval)
				&& isGreater(World.time(session.id), startedAt)) {
			return (constants[0] != 0);
		} else {
			return constants[1] != 0;
		}
	}

	/**
	 * Due means a positive delay and a session time still below bound; an entry with delay 0 is
	 * never due.
	 */
	public final boolean isDue() {
		if (isPositive(delay) && isLess(World.time(session.id), bound)) {
			return (constants[0] != 0);
		} else {
			return constants[1] != 0;
		}
	}

	/**
	 * Returns constants[2], which is minus the length of " ", when the record is missing or
	 * unreadable. Java bytes are signed, so a stored value above 127 comes back negative.
	 */
	public static int readFirstByte(String record_storage) {
		byte[] data = readRecord(record_storage);
		if (isNull(data)) {
			return constants[2];
		}
		return data[constants[1]];
	}

	/**
	 * Decodes with the encoding name from Text.translate; if that name is rejected, it falls back
	 * to the platform default encoding.
	 */
	public static String readString(String record_storage) {
		byte[] data = readRecord(record_storage);
		if (isNull(data)) {
			return null;
		}
		try {
			return new String(data, Text.translate(""));
		} catch (Exception e) {
			"".length();
			return new String(data);
		}
	}

	/**
	 * Resolves the path through the String class's getResourceAsStream, which returns null when no
	 * such resource exists.
	 */
	public static InputStream openResource(String path) {
		return "".getClass().getResourceAsStream(path);
	}

	/**
	 * Reads record id constants[0], which is 1. The finally block closes the store even if
	 * getRecord throws, and any failure, such as a missing store, yields null.
	 */
	public static byte[] readRecord(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(
					"".concat(String.valueOf(name)),
					constants[1] != 0);
			byte[] data;
			try {
				data = store.getRecord(constants[0]);
			} finally {
				store.closeRecordStore();
			}
			return data;
		} catch (Exception e) {
			"".length();
			return null;
		}
	}

	/**
	 * The buffer length is constants[0], so one byte; the cast keeps only the low 8 bits of b.
	 */
	public static void writeByte(String name, int b) {
		try {
			byte data[] = new byte[constants[0]];
			data[constants[1]] = (byte) b;
			writeRecord(name, data);
		} catch (Exception e) {
			"".length();
		}
	}

	/**
	 * Unlike the other writers, an encoding or storage failure here is printed rather than dropped
	 * silently.
	 */
	public static void writeText(String name, String text) {
		try {
			byte[] data = text.getBytes(Text.translate(""));
			writeRecord(name, data);
		} catch (Exception e) {
			final Exception exc = e;
			e.printStackTrace();
		}
	}

	/**
	 * Opens the store, creating it when needed, then overwrites record 1 if the store already
	 * holds records; otherwise it adds the first record, which takes id 1 in a fresh store and is
	 * where readRecord looks.
	 */
	public static void writeRecord(String name, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore("".concat(
					String.valueOf(name)), constants[0] != 0);
			try {
				if (isPositive(store.getNumRecords())) {
					store.setRecord(constants[0], data, constants[1], data.length);
					"".length();
					if ("  ".length() <= ((0xe9 ^ 0xc5) & ~(0x97 ^ 0xbb))) {
						return;
					}
				} else {
					store.addRecord(data, constants[1], data.length);
					"".length();
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			"".length();
		}
	}

	/**
	 * Deletes thirteen stores named by Text.translate results; each failed deletion is ignored, so
	 * the later ones still run.
	 */
	public static void resetAll() {
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
		deleteStore(Text.translate(""));
	}

	private static void deleteStore(String store_name) {
		try {
			RecordStore.deleteRecordStore("".concat(String
					.valueOf(store_name)));
			return;
		} catch (Exception e) {
			"".length();
		}
	}

	/**
	 * Splits on single spaces and takes level, interval and startedAt from indexes 1, 2 and 3. A
	 * missing or non-numeric field ends that try block, leaving the fields after it at 0, and
	 * priority and delay are set to constants[1].
	 */
	public static SaveRecord parse(Item session, String data) {
		SaveRecord record = new SaveRecord();
		record.session = session;
		String[] params = Chat.split(data, " ");
		record.name = params[constants[1]];
		try {
			record.level = Integer.parseInt(params[constants[0]]);
			record.interval = Integer.parseInt(params[constants[3]]);
			record.startedAt = Integer.parseInt(params[constants[4]]);
			"".length();
			if (-"   ".length() >= 0) {
				return null;
			}
		} catch (Exception e) {
			"".length();
			record.priority = constants[1];
			record.delay = constants[1];
		}
		// Optional trailing fields
		try {
			record.priority = Integer.parseInt(params[constants[5]]);
			record.delay = Integer.parseInt(params[constants[6]]);
			record.bound = Integer.parseInt(params[constants[7]]);
			"".length();
			if (-" ".length() >= 0) {
				return null;
			}
		} catch (Exception e) {
			"".length();
			// If any optional field fails, priority and delay are reset together, while bound
			// keeps only what was parsed before the failure.
			record.priority = constants[1];
			record.delay = constants[1];
		}
		// An entry with neither an interval nor a delay has nothing to time and is rejected as
		// null.
		if (isZero(record.interval) && isZero(record.delay)) {
			return null;
		}
		return record;
	}

	public static void cinitclone() {
		resetConstants();
	}

	/**
	 * Entries 0, 2, 3 and 4 come from string lengths: 1, -1, 2 and 3. The rest come from bit
	 * expressions.
	 */
	private static void resetConstants() {
		constants = new int[8];
		constants[0] = " ".length();
		constants[1] = (0x59 ^ 0x71) & ~(0xaa ^ 0x82);
		constants[2] = -" ".length();
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = 0x62 ^ 8 ^ (0x65 ^ 0xb);
		constants[6] = 100 + 101 - 186 + 131 ^ 121 + 14 - 49 + 65;
		constants[7] = 0x4f ^ 6 ^ (0x3a ^ 0x75);
	}

	static {
		// Registers the class, then fills the table that every lookup above reads.
		Static.regClass(150);
		cinitclone();
	}

	public static void clears() {
	}
}
