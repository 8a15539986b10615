/*
 * Runs a multi-step errand as a Task whose step() switches on state. It ends the task through
 * Task.setDone once the player's health is zero or below. Otherwise it travels to a fixed map and
 * zone and pops target pairs off two parallel lists. It travels to each target map, resends a
 * console command until Checks reports ready, and then starts a Request. A timer and a
 * saved-location check decide when to give up or restart.
 */
package app.scheduler;
import app.game.*;

public final class Dispatcher extends Task {
	/**
	 * Selects the branch step() takes; each transition target is read from the constants table
	 * rather than written as a literal.
	 */
	public int state;
	/**
	 * Wall-clock start in milliseconds for the give-up check; only the single-int constructor and
	 * the location branch set it.
	 */
	private long startTime;
	/**
	 * Parallel to keys: the entries at the same index form one pair, and both are always removed
	 * together.
	 */
	private ObjectList queue;
	private ObjectList keys;
	/**
	 * Map id for the branch that can end the task; when it is not positive, step() refills it from
	 * the constants table first.
	 */
	private int waitTicks;
	public int current;
	/**
	 * Filled by initConstants during class load; every state number and travel argument comes from
	 * here, so it must exist before any instance steps.
	 */
	private static int[] constants;

	static {
		// Registration runs first, then the table is built, so constructors can read constants
		// safely.
		Static.regClass(69);
		cinitclone();
	}

	private static boolean isNonPositive(int value) {
		return value <= 0;
	}

	public static void cinitclone() {
		initConstants();
	}

	private static boolean isEqual(int left, int right) {
		return left == right;
	}

	protected final void step() {
		// Health is tested before the switch, so a dead player ends the task whatever state is
		// current.
		if (isNonPositive(Game2.getInstance().health)) {
			Task.setDone(constants[2] != 0);
		} else {
			switch (this.state) {
			case 0:
				// Already at the fixed map and zone: start the checks and advance; otherwise
				// travel and retry on the next call.
				if (isEqual(app.game.Config.mapId, constants[3]) && isEqual(app.game.Config.zoneId, constants[4])) {
					Checks.begin();
					this.state = constants[5];
				} else {
					this.travelTo(constants[3], constants[4], constants[1], constants[1]);
				}
				break;
			case 1:
				// give up after three minutes
				if (isPositive(compareLong(System.currentTimeMillis() - this.startTime, 180000L))) {
					Config.endTask();
					break;
				} else if (isEqual(app.game.Config.mapId, constants[3])
						&& !isNotEqual(app.game.Config.zoneId, constants[4])) {
					break;
				}

				this.travelTo(constants[3], constants[4], constants[1], constants[1]);
				break;
			case 2:
				if (isPositive(this.queue.size())) {
					// Reads the tail of both lists and removes that same index from each, so the
					// pairing stays aligned.
					int last = this.queue.size() - constants[2];
					this.key = (Integer) this.queue.elementAt(last);
					this.current = (Integer) this.keys.elementAt(last);
					this.queue.removeElementAt(last);
					this.keys.removeElementAt(last);
					this.state = constants[6];
					Client.getInstance()
							.showMessage(new StringBuffer().append(Strings.get(""))
									.append(this.key).append(" ").append(this.current).toString());
				} else {
					this.state = constants[7];
					Client.getInstance().showMessage(Strings.get(""));
				}
				break;
			case 3:
				// A non-positive target leaves this branch idle, with no state change.
				if (isPositive(this.current)) {
					if (isNotEqual(app.game.Config.mapId, this.current)) {
						travelTo(this.current, constants[8], constants[1], constants[1]);
					} else {
						Console.sendCommand(constants[9], constants[2], constants[0]);
						// The command is resent on every call until Checks is ready; only then
						// does the state advance and the Request for the popped key start.
						if (isNonZero(Checks.isReady() ? 1 : 0)) {
							this.state = constants[9];
							Config.startTask(new Request(this.key));
						}
					}
				}
				break;
			case 4:
				if (isPositive(this.waitTicks)) {
					if (isNotEqual(app.game.Config.mapId, this.waitTicks)) {
						travelTo(this.waitTicks, constants[8], constants[1], constants[1]);
					} else {
						Console.sendCommand(constants[9], constants[2], constants[0]);
						if (isNonZero(Checks.isReady() ? 1 : 0)) {
							Config.endTask();
						}
					}
				} else {
					this.waitTicks = constants[10];
				}
				break;
			case 5:
				Task.delay(10000L);
				// The location is checked only after the fixed 10-second delay; a changed location
				// restarts the timer, and an unchanged one repeats this wait.
				if (isNotNull(Chat.savedLocation)
						&& isZero(Game2.getInstance().location.equals(Chat.savedLocation) ? 1 : 0)) {
					this.state = constants[2];
					this.startTime = System.currentTimeMillis();
				} else {
					this.state = constants[5];
				}
			}

		}
	}

	private static boolean isNotEqual(int left, int right) {
		return left != right;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static void initConstants() {
		constants = new int[11];
		constants[0] = (0x7a ^ 0x2a) & ~(0x3c ^ 0x6c);
		constants[1] = -" ".length();
		constants[2] = " ".length();
		constants[3] = 0xe0 ^ 0xc6;
		constants[4] = 6 ^ 0x49 ^ (0x47 ^ 0x1d);
		constants[5] = "  ".length();
		constants[6] = "   ".length();
		constants[7] = 0x2f ^ 0x2b;
		constants[8] = -"  ".length();
		constants[9] = 96 + 99 - 157 + 132 ^ 151 + 93 - 164 + 95;
		constants[10] = 0x6b ^ 0x7d;
	}

	private static boolean isPositive(int value) {
		return value > 0;
	}

	/**
	 * Three-way compare of longs, for example (180001, 180000) gives 1 and (5, 5) gives 0, so
	 * isPositive means strictly greater.
	 */
	private static int compareLong(long left, long right) {
		return left < right ? -1 : (left == right ? 0 : 1);
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	public final String toString() {
		return Strings.get("");
	}

	/**
	 * Runs without lists and with the timer started now; current begins at a constants entry until
	 * a pair is popped.
	 */
	public Dispatcher(int i) {
		this.state = constants[2];
		this.current = constants[1];
		this.waitTicks = i;
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * Queue-driven start; startTime stays zero until the location branch sets it.
	 */
	public Dispatcher(ObjectList queue, ObjectList keys,
			int i) {
		this.state = constants[0];
		this.current = constants[1];
		this.waitTicks = i;
		this.queue = queue;
		this.keys = keys;
	}

	public static void clears() {
	}
}
