/*
 * A state machine advanced by repeated calls to step. Each call first halts the task if the game's
 * health is zero or below, then acts on the current state value. Depending on that state, it walks
 * toward a fixed map and zone, or waits there until a three-minute timeout measured from
 * startTime. Other states pop matching entries off the two parallel queues into key and value, or
 * travel to the map in value or index and then send a request or finish through Messenger once
 * Clock is ready. Another state sleeps and compares the player's location with a saved one.
 */
package app.overlay;

import app.game.*;
import app.game.Config;

public final class LoginTask extends BaseTask {
    /**
     * Parallel to secondQueue: entries at the same position in each form one key/value pair, and
     * step removes them together.
     */
    private ItemList firstQueue;
    private ItemList secondQueue;
    public int state;
    public int value;
    private int index;
    /**
     * The waiting state measures its timeout from this; only the one-argument constructor and the
     * location check set it.
     */
    private long startTime;
    /**
     * Filled by initConstants from the static initializer, which runs before any constructor reads
     * it.
     */
    private static int[] constants;

    public LoginTask(int index) {
        value = constants[1];
        state = constants[2];
        this.index = index;
        startTime = System.currentTimeMillis();
    }

    /**
     * Takes the two queues whose pairs are consumed later; startTime keeps its default here.
     */
    public LoginTask(ItemList firstQueue, ItemList secondQueue, int index) {
        value = constants[1];
        state = constants[0];
        this.index = index;
        this.firstQueue = firstQueue;
        this.secondQueue = secondQueue;
    }

    protected final void step() {
        // Checked before the switch, so no state acts once health drops to zero or below.
        if (isNonPositive(Game.getInstance().health)) {
            halt(constants[2] != 0);
            return;
        }
        switch (state) {
        case 0:
            // Only when both map and zone match does the Clock start and the state change;
            // otherwise moveTo walks toward them on each step.
            if (isEqual(Config.mapId, constants[3]) && isEqual(Config.zoneId, constants[4])) {
                Clock.start();
                state = constants[5];
            } else
                moveTo(constants[3], constants[4], constants[1], constants[1]);
            break;

        case 1:
            // Give up after three minutes
            if (compare(System.currentTimeMillis() - startTime, 180000L) > 0) {
                Messenger.finish();
                break;
            }
            // If the player drifts off the target map or zone, another move is issued; otherwise
            // the state waits unchanged.
            if (!isEqual(Config.mapId, constants[3]) || !isEqual(Config.zoneId, constants[4]))
                moveTo(constants[3], constants[4], constants[1], constants[1]);
            break;

        case 2:
            if (isPositive(firstQueue.size())) {
                // The position is the queue size less a table entry, and the same position indexes
                // secondQueue, so that queue must be at least as long.
                int i = firstQueue.size() - constants[2];
                // key is not declared in this class; it is set here and later sent in a Request.
                key = (Integer) firstQueue.elementAt(i);
                value = (Integer) secondQueue.elementAt(i);
                // Removing from both queues at the same position keeps them aligned for the next
                // pair.
                firstQueue.removeElementAt(i);
                secondQueue.removeElementAt(i);
                state = constants[6];
                Connection.getInstance().showMessage(Text.decode("") + key + " " + value);
            } else {
                // With the first queue empty, the task switches state instead of reading a pair.
                state = constants[7];
                Connection.getInstance().showMessage(Text.decode(""));
            }
            break;

        case 3:
            // While value is zero or negative nothing happens, so the task stays in this state.
            if (isPositive(value)) {
                if (isNotEqual(Config.mapId, value))
                    moveTo(value, constants[8], constants[1], constants[1]);
                else {
                    State.select(constants[9], constants[2], constants[0]);
                    // The ready flag is turned into 1 or 0 for isNonZero; the request carries the
                    // key popped earlier.
                    if (isNonZero(Clock.isReady() ? 1 : 0)) {
                        state = constants[9];
                        Messenger.send(new Request(key));
                    }
                }
            }
            break;

        case 4:
            // A non-positive index is replaced by a table value and used from the next step on.
            if (isPositive(index)) {
                if (isNotEqual(Config.mapId, index))
                    moveTo(index, constants[8], constants[1], constants[1]);
                else {
                    State.select(constants[9], constants[2], constants[0]);
                    if (isNonZero(Clock.isReady() ? 1 : 0))
                        Messenger.finish();
                }
            } else
                index = constants[10];
            break;

        case 5:
            // Blocks this step for ten seconds before the locations are compared.
            sleep(10000L);
            // A saved location that differs from the current one restarts the timer; a missing or
            // equal one sets the other state.
            if (isNotNull(Chat.savedLocation) && isZero(Game.getInstance().location.equals(Chat.savedLocation) ? 1 : 0)) {
                state = constants[2];
                startTime = System.currentTimeMillis();
            } else
                state = constants[5];
            break;
        }
    }

    /**
     * Returns a fixed decoded label, not any field value.
     */
    public final String toString() {
        return Text.decode("");
    }

    private static boolean isNonPositive(int i) {
        return i <= 0;
    }

    private static boolean isEqual(int i, int j) {
        return i == j;
    }

    /**
     * Three-way comparison of two longs, giving -1, 0 or 1.
     */
    private static int compare(long l, long l1) {
        return l < l1 ? -1 : l == l1 ? 0 : 1;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNotEqual(int i, int j) {
        return i != j;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = (0x7a ^ 0x2a) & ~(0x3c ^ 0x6c);
        constants[1] = -" ".length();
        constants[2] = "        ".length() >>> 3;
        constants[3] = 0xe0 ^ 0xc6;
        constants[4] = 6 ^ 0x49 ^ (0x47 ^ 0x1d);
        constants[5] = "        ".length() >>> 2;
        constants[6] = "   ".length();
        constants[7] = 0x2f ^ 0x2b;
        constants[8] = -"  ".length();
        constants[9] = 96 + 99 - 157 + 132 ^ 151 + 93 - 164 + 95;
        constants[10] = 0x6b ^ 0x7d;
    }

    public static void clears() {
    }

    public static void cinitclone() {
        initConstants();
    }

    static {
        // Registers the class with Static under 69 before the constant table is built.
        Static.regClass(69);
        initConstants();
    }
}
