package app.game;

import java.util.Vector;

public final class WorldTicker extends Task {
	private static long lastAlertTime;
	private long lastUpdateTime;
	private static int[] constants;

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static boolean isEqual(int i, int other) {
		return i == other;
	}

	public static void cinitclone() {
		initConstants();
	}

	private static boolean isLess(int i, int limit) {
		return i < limit;
	}

	public final void reset() {
		super.reset();
		if (!isNotEqual(Chat.spotMap, constants[0])
				|| !isNotEqual(Chat.lastX, constants[0])
				|| isEqual(Chat.lastY, constants[0])) {
			Chat.spotMap = constants[1];
			Chat.lastX = constants[2];
			Chat.lastY = constants[3];
		}
		mapId = Chat.spotMap;
		zoneId = Chat.spotZone;
		label = Config.mapName(Chat.spotMap);
	}

	private static boolean isNotEqual(int i, int other) {
		return i != other;
	}

	private static boolean isAtMost(int i, int limit) {
		return i <= limit;
	}

	protected final void step() {
		if (isNonZero(isHalted() ? 1 : 0)) {
			halt(constants[4] != 0);
			try {
				Thread.sleep(1500L);
			} catch (InterruptedException interruptedexception) {
				"".length();
			}
		} else if (isEqual(mapId, Config.mapId)
				&& isEqual(zoneId, Config.zoneId)) {
			if (!isEqual(Game.getInstance().x, Chat.lastX)
					|| isNotEqual(Game.getInstance().y, Chat.lastY)) {
				if (isNotEqual(Chat.lastX, constants[0])
						&& isNotEqual(Chat.lastY, constants[0])) {
					Game.walkTo(Chat.lastX, Chat.lastY);
					"".length();
					if (!true)
						return;
				} else {
					Chat.lastX = Game.getInstance().x;
					Chat.lastY = Game.getInstance().y;
				}
				try {
					Thread.sleep(500L);
				} catch (InterruptedException interruptedexception) {
					"".length();
					return;
				}
			} else {
				if (isNonNegative(compareLong(System.currentTimeMillis() - lastAlertTime, 300L))) {
					Vector targets = new Vector();
					for (int i = constants[5]; isLess(i, Console.entities.size()); i++) {
						Game monster;
						if ((isPositive((monster = (Game) Console.entities.elementAt(i)).health))
								&& (isEqual(monster.team, constants[6]))
								&& (isAtMost(Math.abs(Game.getInstance().x - monster.x), constants[7]))
								&& (isAtMost(Math.abs(Game.getInstance().y - monster.y), constants[7])
										&& (isAtMost(targets.size(), Limits.maxBatch)))) {
							targets.addElement(monster);
						}
					}
					if (isPositive(targets.size())) {
						Client.instance().sendBatch(new Vector(), targets, constants[8]);
						lastAlertTime = System.currentTimeMillis();
					}
				}
				Chat.refresh();
				if (isNonNegative(compareLong(System.currentTimeMillis() - lastUpdateTime, 30000L))) {
					"".length();
					Client.instance().say(Strings.text(""));
					lastUpdateTime = System.currentTimeMillis();
				}
			}
		} else {
			moveTo(mapId, zoneId, mapX, mapY);
		}
	}

	private static void initConstants() {
		constants = new int[9];
		constants[0] = -" ".length();
		constants[1] = 7 ^ 0x41;
		constants[2] = -(~0x2DA4 & 0x3FA6) & (~0x2020 & 0x37FD);
		constants[3] = -(~0 & 0x694D) & (~0x1021 & 0x7B7D);
		constants[4] = " ".length();
		constants[5] = (0xDD ^ 0x95 ^ (0xEB ^ 0x95)) & (0xB9 ^ 0xB3 ^ (0x8D ^ 0xB1) ^ -" ".length());
		constants[6] = "   ".length();
		constants[7] = 0x7B ^ 0x49;
		constants[8] = "  ".length();
	}

	public final String toString() {
		return Strings.text("");
	}

	private static int compareLong(long l, long other) {
		return l < other ? -1 : l == other ? 0 : 1;
	}

	private static boolean isNonNegative(int i) {
		return i >= 0;
	}

	private static boolean isPositive(int i) {
		return i > 0;
	}

	public static void clears() {
	}

	static {
		Static.regClass(23);
		WorldTicker.cinitclone();
	}
}
