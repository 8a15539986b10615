/*
 * Trade-rule entries parsed from space-separated lines, plus helpers that persist single-record
 * stores. parse fills the fields, and isSelling, amountForSale and isBuying compare them with the
 * owner's item count from Game2. readRecord and writeRecord open a named RecordStore, touch one
 * fixed record id and close the store in finally. The string and byte helpers sit on top of these
 * two.
 */
package app.scheduler;
import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class RecordEntry {
	public String name;
	public int id;
	public int size;
	public int offset;
	private static int[] constants;
	public int score;
	public int hits;
	public static boolean ready;
	public static int counter;
	public static long lastTime;
	/**
	 * Read by isBuying as the count the owner must stay below before buying.
	 */
	public int expiry;
	public Item owner;

	static {
		Static.regClass(150);
		cinitclone();
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	public static void cinitclone() {
		initConstants();
	}

	/**
	 * Sells only the surplus above offset; for example, a count of 10 with offset 3 gives 7, and a
	 * count at or below offset gives the constants fallback.
	 */
	public final int amountForSale() {
		return isPositive(this.size)
				&& isGreater(Game2.countItem(this.owner.id), this.offset)
						? Game2.countItem(this.owner.id) - this.offset
						: constants[1];
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isGreater(int left, int right) {
		return left > right;
	}

	public static byte[] readRecord(String storeName) {
		try {
			RecordStore store;
			byte[] record;
			store = RecordStore
					.openRecordStore("".concat(String.valueOf(storeName)),
							constants[1] != 0);
			try {
				record = store.getRecord(constants[0]);
			} finally {
				store.closeRecordStore();
			}
			// The record is copied out before the finally closes the store, so callers never hold
			// an open store.
			return record;
		} catch (Exception e) {
			"".length();
			return null;
		}
	}

	public final boolean isSelling() {
		return isPositive(this.size)
				&& isGreater(Game2.countItem(this.owner.id), this.offset)
						? constants[0] != 0
						: constants[1] != 0;
	}

	public static int readFirstByte(String storeName) {
		byte[] data;
		// Falls back to a constants entry when the store is missing or unreadable; otherwise the
		// first byte is returned sign-extended.
		return isNull(data = readRecord(storeName)) ? constants[2] : data[constants[1]];
	}

	private static boolean isLess(int left, int right) {
		return left < right;
	}

	public final String describe() {
		return (new StringBuffer()).append(this.name).append(" ").append(this.id)
				.append(" ").append(this.size).append(" ").append(this.offset)
				.append(" ").append(this.score).append(" ").append(this.hits)
				.append(" ").append(this.expiry).toString();
	}

	public static RecordEntry parse(Item owner, String line) {
		RecordEntry entry = new RecordEntry();
		entry.owner = owner;
		// Tokens are positional: name, then three numbers, then three optional numbers, each read
		// by index from the constants table.
		String[] parts = Config.split(line, " ");
		entry.name = parts[constants[1]];
		try {
			entry.id = Integer.parseInt(parts[constants[0]]);
			entry.size = Integer.parseInt(parts[constants[3]]);
			entry.offset = Integer.parseInt(parts[constants[4]]);
		} catch (Exception e) {
			"".length();
			// A bad or short first group resets score and hits; fields that were parsed before the
			// failure keep their values.
			entry.score = constants[1];
			entry.hits = constants[1];
		}

		// The trailing group may be absent; any failure zeroes score and hits to the constants
		// default, while expiry keeps whatever was parsed.
		try {
			entry.score = Integer.parseInt(parts[constants[5]]);
			entry.hits = Integer.parseInt(parts[constants[6]]);
			entry.expiry = Integer.parseInt(parts[constants[7]]);
		} catch (Exception e) {
			"".length();
			entry.score = constants[1];
			entry.hits = constants[1];
		}

		// An entry with neither a sell size nor a buy amount is useless, so null is returned.
		return !isZero(entry.size) || !isZero(entry.hits) ? entry : null;
	}

	public static void writeString(String storeName, String text) {
		try {
			writeRecord(storeName, text.getBytes(Strings.get("")));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static InputStream openResource(String path) {
		// Class.getResourceAsStream on String resolves relative paths against java.lang, so
		// callers need a leading slash to reach the root.
		return "".getClass().getResourceAsStream(path);
	}

	public static void writeRecord(String storeName, byte[] data) {
		try {
			RecordStore store;
			store = RecordStore.openRecordStore(
					"".concat(String.valueOf(storeName)), constants[0] != 0);
			try {
				// An existing store has its fixed record overwritten; an empty one gets the data
				// added as a new record instead.
				if (isPositive(
						store
								.getNumRecords())) {
					store.setRecord(constants[0], data, constants[1], data.length);
					"".length();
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

	public final boolean isBuying() {
		// Buying continues only while hits is positive and the held count stays below expiry.
		return isPositive(this.hits)
				&& isLess(Game2.countItem(this.owner.id), this.expiry) ? constants[0] != 0
						: constants[1] != 0;
	}

	public static void deleteAll() {
		// Each delete swallows its own exception, so one missing store does not stop the rest.
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
		deleteStore(Strings.get(""));
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	public static void writeByte(String storeName, int value) {
		try {
			byte[] data;
			(data = new byte[constants[0]])[constants[1]] = (byte) value;
			writeRecord(storeName, data);
		} catch (Exception e) {
			"".length();
		}

	}

	private static void initConstants() {
		constants = new int[8];
		constants[0] = " ".length();
		constants[1] = (0x59 ^ 0x71) & ~(0xaa ^ 0x82);
		constants[2] = -" ".length();
		constants[3] = "  ".length();
		constants[4] = "   ".length();
		constants[5] = 0x62 ^ 8 ^ 0x65 ^ 11;
		constants[6] = (100 + 101 - 186 + 131 ^ 121 + 14 - 49 + 65);
		constants[7] = 0x4f ^ 6 ^ (0x3a ^ 0x75);
	}

	private static void deleteStore(String storeName) {
		try {
			RecordStore.deleteRecordStore("".concat(String.valueOf(storeName)));
		} catch (Exception e) {
			"".length();
		}

	}

	public static String readString(String storeName) {
		byte[] data;
		if (isNull(data = readRecord(storeName))) {
			return null;
		} else {
			try {
				return new String(data, Strings.get(""));
			} catch (Exception e) {
				"".length();
				// If the named encoding is unsupported, decoding falls back to the platform
				// default rather than failing.
				return new String(data);
			}
		}
	}

	public static void clears() {
	}
}
