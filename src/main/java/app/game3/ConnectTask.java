/*
 * Drives the player through a state machine, one transition or move per step() call. The queue
 * constructor starts in state 0: it walks to map 38 zone 21, then takes id and map pairs from the
 * end of two parallel lists. For each pair it walks to the map, sends a console command and, once
 * Checks is ready, queues a Request for the id and waits. If the game location then differs from
 * Chat.savedLocation, it enters a three-minute state 1 that keeps returning to 38/21 before
 * completing. When the lists run out it walks to targetId and completes once ready.
 */
package app.game3;
import app.game.*;

public final class ConnectTask extends Task {

    /**
     * Final map to walk to after the lists are empty; a value of zero or less is replaced by 22 in
     * state 4.
     */
    private int targetId;
    /**
     * Start of the three-minute window checked in state 1; set by the single-argument constructor
     * and again whenever state 5 moves to state 1.
     */
    private long startTime;
    /**
     * Meaningful values are 0 to 5; any other value makes step() do nothing.
     */
    public int state;
    /**
     * Map number of the entry being handled, -1 until state 2 pops one; a value of zero or less
     * leaves state 3 doing nothing on each step.
     */
    public int lastResult;
    /**
     * queueA and queueB are read at the same index, so queueB must be at least as long as queueA
     * and both must hold Integer elements.
     */
    private ObjectList queueA;
    private ObjectList queueB;

    protected final void step() {
        // Checked before every state, so no walking or command runs once health reaches zero.
        if (Game.getInstance().health <= 0) {
            Task.halt(true);
            return;
        }
        switch (state) {
            case 0: {
                // Already at 38/21: reset Checks and start popping entries; otherwise walkTo runs
                // again on each step until arrival.
                if (Config.mapId == 38 && Config.zoneId == 21) {
                    Checks.reset();
                    state = 2;
                    break;
                }
                walkTo(38, 21, -1, -1);
                break;
            }

            case 1: {
                // Give up after three minutes
                if (System.currentTimeMillis() - startTime > 180000L) {
                    Chat.completeTask();
                    return;
                } else {
                    if (Config.mapId != 38 || Config.zoneId != 21) {
                        walkTo(38, 21, -1, -1);
                        return;
                    }
                }
                break;
            }

            case 2: {
                // Take the last queued entry, or announce that the queue is empty
                if (queueA.size() > 0) {
                    // Popping from the end handles entries in reverse order, for example with size
                    // 3 index 2 goes first, and removal keeps both lists the same length.
                    int i = queueA.size() - 1;
                    key = ((Integer)queueA.elementAt(i)).intValue();
                    lastResult = ((Integer)queueB.elementAt(i)).intValue();
                    queueA.removeElementAt(i);
                    queueB.removeElementAt(i);
                    state = 3;
                    Client.instance().log(Strings.lookup("") + key + " " + lastResult);
                } else {
                    state = 4;
                    Client.instance().log(Strings.lookup(""));
                }
                break;
            }

            case 3: {
                if (lastResult > 0) {
                    if (Config.mapId != lastResult) {
                        walkTo(lastResult, -2, -1, -1);
                        return;
                    }
                    // The command is sent on every step until Checks is ready; moving to state 5
                    // stops the Request being queued twice.
                    Console.sendCommand(5, 1, 0);
                    if (Checks.isReady()) {
                        state = 5;
                        Chat.queueTask(new Request(key));
                    }
                }
                break;
            }

            case 4: {
                if (targetId > 0) {
                    if (Config.mapId != targetId) {
                        walkTo(targetId, -2, -1, -1);
                        return;
                    }
                    Console.sendCommand(5, 1, 0);
                    if (Checks.isReady()) {
                        Chat.completeTask();
                        return;
                    }
                } else {
                    // Only the default is set here; the walk to 22 starts on the next step.
                    targetId = 22;
                }
                break;
            }

            case 5: {
                // Blocks for ten seconds before comparing locations.
                Task.sleep(10000L);
                if (Chat.savedLocation != null) {
                    // Location changed: restart the timer in state 1. Unchanged, or no saved
                    // location: go back to state 2 for the next entry.
                    if (!Game.getInstance().location.equals(Chat.savedLocation)) {
                        state = 1;
                        startTime = System.currentTimeMillis();
                        break;
                    }
                }
                state = 2;
                break;
            }

            default: break;
        }
    }

    public final String toString() { return Strings.lookup(""); }

    /**
     * Starts directly in state 1 without lists; state 1 only ends by completing or halting, so
     * state 2 is never reached from here.
     */
    public ConnectTask(int i) {
        state = 1;
        lastResult = -1;
        targetId = i;
        startTime = System.currentTimeMillis();
    }
    /**
     * Starts in state 0 with the two parallel lists that state 2 consumes.
     */
    public ConnectTask(ObjectList a, ObjectList b, int i) {
        state = 0;
        lastResult = -1;
        targetId = i;
        queueA = a;
        queueB = b;
    }

    public static void cinitclone() {}

    public static void clears() {}

    static {
        // Registers the class with Static when it loads, then calls the empty cinitclone.
        Static.regClass(69);
        cinitclone();
    }
}
