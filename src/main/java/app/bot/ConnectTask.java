/*
 * A bot task run as a state machine, one step() call at a time. It walks to map 38 zone 21 and
 * starts Connection. It then pops key/map pairs from two parallel lists, walks to each map and,
 * once Connection is ready, runs a Request for that key. When the lists are empty it walks to map
 * bc and ends the chat task.
 */
package app.bot;
import app.game.*;

public final class ConnectTask extends Task {
	public int state;
	private long st;
	private ItemList k;
	private ItemList l;
	private int bc;
	public int st2;

	static {
		Static.regClass(69);
		cinitclone();
	}

	public static void cinitclone() {
		initConstants();
	}

	public final String toString() {
		return Strings.get("");
	}

	protected final void step() {
		// This check comes before any state, so a task whose health has reached zero halts with
		// true instead of moving on.
		if (Game.getInstance().health <= 0) {
			halt(ConnectTask.C[2] != 0);
			return;
		}
		switch (state) {
		case 0: {
			if (Config.mapId == ConnectTask.C[3] && Config.zoneId == ConnectTask.C[4]) {
				Connection.start();
				state = ConnectTask.C[5];
				break;
			}
			moveTo(ConnectTask.C[3], ConnectTask.C[4], ConnectTask.C[1],
					ConnectTask.C[1]);
			return;
		}
		case 1: {
			if (System.currentTimeMillis() - st > 180000L) {
				Chat.endTask();
				return;
			}
			if (Config.mapId != ConnectTask.C[3] || Config.zoneId != ConnectTask.C[4]) {
				moveTo(ConnectTask.C[3], ConnectTask.C[4], ConnectTask.C[1],
						ConnectTask.C[1]);
				return;
			}
			break;
		}
		case 2: {
			if (k.size() > 0) {
				// C[2] is 1, so the last pair is taken. k and l are consumed in lockstep and must
				// stay the same length.
				final int index = k.size() - ConnectTask.C[2];
				key = (Integer) k.elementAt(index);
				st2 = (Integer) l.elementAt(index);
				k.removeElementAt(index);
				l.removeElementAt(index);
				state = ConnectTask.C[6];
				Client.instance().log(new StringBuffer().append(Strings.get("")).append(key).append(" ")
						.append(st2).toString());
				return;
			}
			state = ConnectTask.C[7];
			Client.instance().log(Strings.get(""));
			return;
		}
		case 3: {
			if (st2 <= 0) {
				break;
			}
			if (Config.mapId != st2) {
				moveTo(st2, ConnectTask.C[8], ConnectTask.C[1], ConnectTask.C[1]);
				return;
			}
			// setMode and the readiness check repeat on each step until Connection reports ready.
			// Only then does the state become 5 and the request run.
			BotState.setMode(ConnectTask.C[9], ConnectTask.C[2],
					ConnectTask.C[0]);
			if (!Connection.isReady()) {
				break;
			}
			state =  ConnectTask.C[9];
			Chat.runTask(new Request(key));
			return;
		}
		case 4: {
			if (bc <= 0) {
				bc = ConnectTask.C[10];
				return;
			}
			if (Config.mapId != bc) {
				moveTo(bc, ConnectTask.C[8], ConnectTask.C[1],
						ConnectTask.C[1]);
				return;
			}
			BotState.setMode(ConnectTask.C[9], ConnectTask.C[2],
					ConnectTask.C[0]);
			if (!Connection.isReady()) {
				break;
			}
			Chat.endTask();
			return;
		}
		case 5: {
			Task.pause(10000L);
			// After a 10 s pause, a changed location sends the task back to state 1 with a fresh
			// st for the 180000 ms timeout. Otherwise it moves to state 2 to take the next pair.
			if (app.game.Chat.savedLocation != null
					&& !Game.getInstance().location.equals(app.game.Chat.savedLocation)) {
				state = ConnectTask.C[2];
				st = System.currentTimeMillis();
			} else {
				state = ConnectTask.C[5];
			}
			return;
		}
		}
	}

	public ConnectTask(final int i) {
		state = ConnectTask.C[2];
		st2 = ConnectTask.C[1];
		bc = i;
		st = System.currentTimeMillis();
	}

	public ConnectTask(final ItemList k, final ItemList l, final int b) {
		state = ConnectTask.C[0];
		st2 = ConnectTask.C[1];
		bc = b;
		this.k = k;
		this.l = l;
	}

	private static int[] C;

	public static void clears() {
	}

	// Constant table used by the state machine
	private static void initConstants() {
		C = new int[11];
		C[0] = 0;
		C[1] = -1;
		C[2] = 1;
		C[3] = 38;
		C[4] = 21;
		C[5] = 2;
		C[6] = 3;
		C[7] = 4;
		C[8] = -2;
		C[9] = 5;
		C[10] = 22;
	}
}
