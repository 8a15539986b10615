/*
 * Holds a titled buffer of log lines. Lines are added either as a header followed by the wrapped
 * body or as the wrapped body alone, and after each add the buffer is trimmed to a maximum count.
 * Before adding, both add methods check whether Console logging is on, whether this entry is the
 * Context's active one, and whether Console.lastIndex is on the current last line. They refresh
 * the Console output only when all three hold.
 */
package app.scheduler;
import app.game.*;
import java.util.Vector;

/*
 * LogEntry - buffered text lines under a title
 */
public final class LogEntry {
	private static int[] constants;

	static {
		Static.regClass(68);
		initConstants();
	}

	public String title;
	public ObjectList lines = new ObjectList();
	public int priority;
	public long timestamp = 0L;

	private static void initConstants() {
		constants = new int[4];
		constants[0] = ~(0x8d ^ 0xa0) & (0xbc ^ 0x91);
		constants[1] = " ".length();
		constants[2] = (0x55 ^ 0x75) + (0x40 ^ 0x5c) - -(0x37 ^ 0x10) + (0x32 ^ 0xf);
		constants[3] = 0x28 ^ 0x6b ^ (0xcc ^ 0xbd);
	}

	// ===========================================

	/**
	 * Add a header line followed by the wrapped body text
	 */
	public final void addHeaded(String header, String body) {
		// The refresh decision is made before lines grows, because lastIndex has to be compared
		// against the size from before the append.
		int j = constants[0];
		if (isNonZero(Console.logging ? 1 : 0)
				&& isSame(Context.current().active(), this)
				&& isEqual(Console.lastIndex, lines.size()
						- constants[1])) {
			j = constants[1];
		}
		lines.addElement(Strings.localize("").concat(String.valueOf(header)));
		// Each element of the wrapped result is added as its own line.
		Vector wrapped = Text.lineWrapper.wrapLines(body, constants[2]);
		int i = constants[0];
		while (isLess(i, wrapped.size())) {
			// Here each wrapped element is turned into a String; addWrapped adds the Vector
			// elements as they are.
			lines.addElement(new StringBuffer("").append(wrapped.elementAt(i))
					.toString());
			i++;
		}
		if (isNonZero(j)) {
			Console.output().refresh();
		}
		// Trimming happens after the refresh, so the console is refreshed while the new lines are
		// still all present.
		trimLines();
	}

	/**
	 * Add the wrapped text to this log entry
	 */
	public final void addWrapped(String body) {
		int j = constants[0];
		if (isNonZero(Console.logging ? 1 : 0)
				&& isSame(Context.current().active(), this)
				&& isEqual(Console.lastIndex, lines.size()
						- constants[1])) {
			j = constants[1];
		}
		Vector wrapped = Text.lineWrapper.wrapLines(body, constants[2]);
		int i = constants[0];
		while (isLess(i, wrapped.size())) {
			lines.addElement(wrapped.elementAt(i));
			i++;
		}
		if (isNonZero(j)) {
			Console.output().refresh();
		}
		trimLines();
	}

	/**
	 * Trim saved lines to predetermined maximum size
	 */
	private void trimLines() {
		// Lines are removed at index constants[1] until no more than constants[3] remain; each
		// removal shifts the later lines down by one.
		while (isGreater(lines.size(), constants[3])) {
			lines.removeElementAt(constants[1]);
		}
	}

	/**
	 * lines starts empty and timestamp stays 0 until something else sets it.
	 */
	public LogEntry(String title, int priority) {
		this.title = title;
		this.priority = priority;
	}

	private static boolean isSame(Object activeEntry, Object combatReference) {
		return activeEntry == combatReference;
	}

	private static boolean isGreater(int i, int size) {
		return i > size;
	}

	private static boolean isNonZero(int a) {
		return a != 0;
	}

	private static boolean isEqual(int scrollIndex, int i) {
		return scrollIndex == i;
	}

	private static boolean isLess(int i, int size) {
		return i < size;
	}

	public static void cinitclone() {
		initConstants();
	}

	public static void clears() {
	}
}
