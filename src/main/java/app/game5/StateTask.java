/*
 * A Sleeper task whose step runs a state machine on the public state field. It walks to a fixed
 * map and zone and resets the inventory. It then takes queued entries from the parallel keys and
 * values lists, walks to the map given by value, and sends a console command. Once the inventory
 * reports ready, it sends a Request for the key. While the player's health is not positive, step
 * only sets idle. keys and values must stay the same length, since both lose the same index
 * together.
 */
package app.game5;

import app.game.*;

public final class StateTask extends Sleeper {

	public final String toString() {
		return Text.translate("");
	}

	private static int[] constants;

	private long startTime;
	private int target;
	private ItemList keys;
	private ItemList values;
	public int state;
	public int value;

	/**
	 * Starts in state constants[2], which is 1, and stamps startTime for the three-minute limit
	 * there; value begins at -1.
	 */
	public StateTask(int target) {
		state = constants[2];
		value = constants[1];
		this.target = target;
		startTime = System.currentTimeMillis();
	}

	/**
	 * Starts in state constants[0] with the given lists. startTime is left unset here; state 5
	 * stamps it each time it moves into state 1.
	 */
	public StateTask(ItemList items, ItemList quantities, int target) {
		state = constants[0];
		value = constants[1];
		this.target = target;
		keys = items;
		values = quantities;
	}

	protected final void step() {
		if (isNonPositive(World.player().health)) {
			setIdle(constants[2] != 0);
		} else {
			switch (state) {
			case 0:
				// Arrival at the fixed map and zone resets the inventory and moves to state
				// constants[5], which is 2; until then each step walks toward it.
				if (isEqual(Config.mapId, constants[3])
						&& isEqual(Config.zoneId, constants[4])) {
					Inventory.reset();
					state = constants[5];
				} else {
					walkTo(constants[3], constants[4], constants[1],
							constants[1]);
				}
				break;
			case 1:
				// Give up after three minutes
				if (isPositive(compareLong(
						System.currentTimeMillis() - startTime, 180000L))) {
					// state is not changed here, so once past the limit this branch runs again on
					// every later step.
					Chat.flush();
					break;
				}
				if (isEqual(Config.mapId, constants[3])
						&& !isNotEqual(Config.zoneId, constants[4])) {
					break;
				}
				walkTo(constants[3], constants[4], constants[1],
						constants[1]);
				break;
			case 2:
				// Take the last queued entry, if any
				if (isPositive(keys.size())) {
					// Index size minus 1 takes the newest entry, so the queue empties last in,
					// first out.
					int index = keys.size() - constants[2];
					key = (Integer) keys.elementAt(index);
					value = ((Integer) values.elementAt(index)).intValue();
					keys.removeElementAt(index);
					values.removeElementAt(index);
					state = constants[6];
					Client.console().print(
							new StringBuffer().append(Text.translate(""))
									.append(key).append(" ").append(value)
									.toString());
				} else {
					state = constants[7];
					Client.console().print(Text.translate(""));
				}
				break;
			case 3:
				// A value of 0 or less leaves the task waiting in this state without acting.
				if (isPositive(value)) {
					if (isNotEqual(Config.mapId, value)) {
						walkTo(value, constants[8], constants[1], constants[1]);
						break;
					}
					Console.sendCommand(constants[9], constants[2], constants[0]);
					if (isNonZero(Inventory.isReady() ? 1 : 0)) {
						state = constants[9];
						Chat.send(new Request(key));
					}
				}
				break;
			case 4:
				if (isPositive(target)) {
					if (isNotEqual(Config.mapId, target)) {
						walkTo(target, constants[8], constants[1], constants[1]);
					} else {
						Console.sendCommand(constants[9], constants[2], constants[0]);
						if (isNonZero(Inventory.isReady() ? 1 : 0)) {
							Chat.flush();
						}
					}
				} else {
					// A non-positive target is replaced by constants[10], so the next step walks
					// to that map instead.
					target = constants[10];
				}
				break;
			case 5:
				// Blocks for ten seconds on each step. It returns to state 1 with a fresh
				// startTime only when a saved location exists and the player is not standing on
				// it; otherwise it goes to state 2.
				sleep(10000L);
				if (isNotNull(app.game.Chat.savedLocation)
						&& isZero(World.player().location.equals(app.game.Chat.savedLocation) ? 1 : 0)) {
					state = constants[2];
					startTime = System.currentTimeMillis();
				} else {
					state = constants[5];
				}
				break;
			default:
				break;
			}
		}
	}

	private static boolean isNonPositive(int i) {
		return i <= 0;
	}

	private static boolean isNotNull(Object arg) {
		return arg != null;
	}

	private static boolean isNotEqual(int arg1, int arg2) {
		return arg1 != arg2;
	}

	private static boolean isEqual(int arg1, int arg2) {
		return arg1 == arg2;
	}

	private static boolean isZero(int i) {
		return i == 0;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	/**
	 * Returns -1, 0 or 1, so isPositive of the result in state 1 means strictly more than 180000
	 * ms have passed.
	 */
	private static int compareLong(long arg1, long arg2) {
		return arg1 < arg2 ? -1 : arg1 == arg2 ? 0 : 1;
	}

	public static void cinitclone() {
		initTable();
	}

	/**
	 * Entries 1, 2, 5, 6 and 8 come from string lengths: -1, 1, 2, 3 and -2. The rest come from
	 * bit expressions.
	 */
	private static void initTable() {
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

	static {
		Static.regClass(69);
		cinitclone();
	}

	public static void clears() {
	}
}
