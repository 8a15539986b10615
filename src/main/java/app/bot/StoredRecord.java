/*
 * Keeps small values in RMS record stores, one record per named store. Writers create the store
 * when needed and overwrite record 1. Readers never create a store and return null or -1 when it
 * is missing. Errors are caught rather than thrown. Instances are records parsed from a
 * space-separated string and checked against Game.countItem for the owner's id.
 */
package app.bot;
import app.game.*;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class StoredRecord {
	public int version;
	public int duration;
	public int startTime;
	public int priority;
	public int interval;
	public int expiresAt;
	public String name;
	public Item owner;
	public static int counter;
	public static long timestamp;
	public static boolean enabled;
	private static int[] C;

	private static void deleteStore(final String s) {
		try {
			// Errors, such as a missing store, are ignored, so deleting an absent store does
			// nothing.
			RecordStore.deleteRecordStore(new StringBuffer().append("")
					.append(s).toString());
		} catch (Exception e) {
			"".length();
		}
	}

	public static String readString(final String s) {
		final byte[] readBytes = readBytes(s);
		if (readBytes == null) {
			return null;
		}
		try {
			// Decodes with the encoding named by Strings.get, and falls back to the platform
			// default if that throws.
			return new String(readBytes, Strings.get(""));
		} catch (Exception e) {
			"".length();
			return new String(readBytes);
		}
	}

	public static void clears() {
	}

	public static void writeString(final String s, final String s2) {
		try {
			writeBytes(s, s2.getBytes(Strings.get("")));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final int getRemaining() {
		if (!isValid()) {
			// Returns 0 for an invalid record. Otherwise it returns the owner's count minus
			// startTime, which isValid makes positive: a count of 12 and a startTime of 5 give 7.
			return StoredRecord.C[1];
		}
		return Game.countItem(owner.id) - startTime;
	}

	public static void writeBytes(final String s, final byte[] array) {
		try {
			final RecordStore store = RecordStore
					.openRecordStore(
							new StringBuffer().append("").append(s)
									.toString(), StoredRecord.C[0] != 0);
			try {
				// A store that already has a record gets record 1 overwritten. Otherwise the first
				// add creates record 1, so each store holds a single value.
				if (store.getNumRecords() > StoredRecord.C[1]) {
					store.setRecord(StoredRecord.C[0], array,
							StoredRecord.C[1], array.length);
					"".length();
				} else {
					store.addRecord(array, StoredRecord.C[1],
							array.length);
					 "".length();
				}
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception ex) {
			"".length();
		}
	}

	public final boolean isValid() {
		// owner must be non-null. The record is valid while duration is positive and the owner's
		// count exceeds startTime.
		return duration > 0
				&& Game.countItem(owner.id) > startTime;
	}

	public final boolean isStale() {
		// True only when interval is positive and the owner's count is below expiresAt.
		return interval > 0
				&& Game.countItem(owner.id) < expiresAt != false;
	}

	public static InputStream openResource(final String s) {
		return "".getClass().getResourceAsStream(s);
	}

	public static void writeByte(final String s, final int n) {
		try {
			// Stores n as a one-byte record, so values outside -128..127 keep only their low 8
			// bits.
			final byte[] array = new byte[StoredRecord.C[0]];
			array[StoredRecord.C[1]] = (byte) n;
			writeBytes(s, array);
		} catch (Exception ex) {
			"".length();
		}
	}

	public static void cinitclone() {
		initConstants();
	}

	private static void initConstants() {
		C = new int[8];
		C[0] = 1;
		C[1] = 0;
		C[2] = -1;
		C[3] = 2;
		C[4] = 3;
		C[5] = 4;
		C[6] = 5;
		C[7] = 6;
	}

	public static void clearAllStores() {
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

	static {
		Static.regClass(150);
		cinitclone();
	}

	public static byte[] readBytes(final String s) {
		try {
			// Opens the store without creating it, so a missing store throws here and the method
			// returns null.
			final RecordStore store = RecordStore
					.openRecordStore(
							new StringBuffer().append("").append(s)
									.toString(), StoredRecord.C[1] != 0);
			final byte[] record;
			try {
				record = store.getRecord(StoredRecord.C[0]);
			} finally {
				store.closeRecordStore();
			}
			return record;
		} catch (Exception ex) {
			"".length();
			return null;
		}
	}

	public static int readFirstByte(final String s) {
		final byte[] readBytes = readBytes(s);
		if (readBytes == null) {
			return StoredRecord.C[2];
		}
		// Bytes are signed, so a stored value of 200 reads back as -56.
		return readBytes[StoredRecord.C[1]];
	}

	public final String describe() {
		// Fields are written in the order parse reads them, so parse can rebuild the record when
		// name contains no spaces.
		return new StringBuffer()
				.append(name)
				.append(" ")
				.append(version)
				.append(" ")
				.append(duration)
				.append(" ")
				.append(startTime)
				.append(" ")
				.append(priority)
				.append(" ")
				.append(interval)
				.append(" ")
				.append(expiresAt)
				.toString();
	}

	public static StoredRecord parse(final Item owner, final String s) {
		final StoredRecord storedRecord = new StoredRecord();
		storedRecord.owner = owner;
		final String[] parts = Chat.split(s, " ");
		storedRecord.name = parts[StoredRecord.C[1]];
		try {
			storedRecord.version = Integer
					.parseInt(parts[StoredRecord.C[0]]);
			storedRecord.duration = Integer
					.parseInt(parts[StoredRecord.C[3]]);
			storedRecord.startTime = Integer
					.parseInt(parts[StoredRecord.C[4]]);
		} catch (Exception ex) {
			"".length();
			storedRecord.priority = StoredRecord.C[1];
			storedRecord.interval = StoredRecord.C[1];
		}
		try {
			storedRecord.priority = Integer
					.parseInt(parts[StoredRecord.C[5]]);
			storedRecord.interval = Integer
					.parseInt(parts[StoredRecord.C[6]]);
			storedRecord.expiresAt = Integer
					.parseInt(parts[StoredRecord.C[7]]);
		} catch (Exception ex2) {
			"".length();
			// Too few tokens also end up here: "a 1 10 5" has no parts[4], so priority and
			// interval become 0, and the record is kept only because duration is 10.
			storedRecord.priority = StoredRecord.C[1];
			storedRecord.interval = StoredRecord.C[1];
		}
		if (storedRecord.duration == 0
				&& storedRecord.interval == 0) {
			return null;
		}
		return storedRecord;
	}
}
