/*
 * Bot task driven as a state machine: each step() call advances one state. The list constructor
 * starts in state 0, which travels to map 38 and calls Checks.begin. State 2 then pops the last
 * pair from the two parallel lists into key and pendingId. State 3 travels to the pendingId map
 * and sends a request once Checks.isReady. State 5 pauses, then either waits in state 1 or returns
 * to state 2 for the next pair. When the lists are empty, state 4 travels to the mode map and
 * finishes the task. The int-only constructor starts directly in the timed wait of state 1.
 */
package app.bot2;
import app.game.*;

public final class StepTask extends Task {
    /**
     * Start of the state-1 wait. It is set by the int-only constructor and again on each entry
     * from state 5.
     */
    private long startTime;

    /**
     * Parallel to secondValues: the same index pairs a key with a map id. Pairs are taken from the
     * end, so the last pair added is handled first.
     */
    private IntList firstValues;

    private IntList secondValues;

    public int pendingId;

    /**
     * Map id for state 4 to travel to. A non-positive value is replaced by 22 on the next step.
     */
    private int mode;

    public int state;

    static {
        Static.regClass(69);
        cinitclone();
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }

    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static int compareLong(final long n, final long n2) {
        return n < n2 ? -1 : (n == n2 ? 0 : 1);
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    @Override
    protected final void step() {
        // Checked before any state runs, so any state halts the task once health drops to zero or
        // below.
        if (isNotPositive(Game.getInstance().health)) {
            halt(true);
            return;
        }
        switch (this.state) {
            case 0: {
                // Both map and zone must match. Until they do, goTo is issued again on every step.
                if (!isEqual(Config.mapId, 38) || !isEqual(Config.zoneId, 6 ^ 0x49 ^ (0x47 ^ 0x1d))) {
                    goTo(38, 6 ^ 0x49 ^ (0x47 ^ 0x1d), -1, -1);
                    return;
                }
                Checks.begin();
                this.state = 2;
                return;
            }
            case 2: {
                // With three pairs, index 2 is taken and both lists shrink to two. The lists must
                // be the same length, or elementAt fails on the shorter one.
                if (isPositive(this.firstValues.size())) {
                    final int n = this.firstValues.size() - " ".length();
                    key = (int)this.firstValues.elementAt(n);
                    this.pendingId = (int)this.secondValues.elementAt(n);
                    this.firstValues.removeElementAt(n);
                    this.secondValues.removeElementAt(n);
                    this.state = "   ".length();
                    Client.instance().log(new StringBuffer().append(Strings.decode("")).append(key).append(" ").append(this.pendingId).toString());
                }
                else {
                    this.state = 4;
                    Client.instance().log(Strings.decode(""));
                }
                return;
            }
            case 3: {
                if (isPositive(this.pendingId)) {
                    if (isNotEqual(Config.mapId, this.pendingId)) {
                        goTo(this.pendingId, -"  ".length(), -1, -1);
                        return;
                    }
                    // Sent again on each step while on the target map, until Checks.isReady turns
                    // true.
                    Console.sendCommand(5, 1, 0);
                    if (isNonZero(Checks.isReady() ? 1 : 0)) {
                        this.state = 5;
                        Messenger.start(new Request(key));
                        return;
                    }
                }
                break;
            }
            case 1: {
                // gives up after three minutes of waiting
                if (isPositive(compareLong(System.currentTimeMillis() - this.startTime, 180000L))) {
                    Messenger.finishTask();
                    return;
                }
                if (!isEqual(Config.mapId, 38) || isNotEqual(Config.zoneId, 21)) {
                    goTo(38, 21, -1, -1);
                    return;
                }
                break;
            }
            case 4: {
                if (isPositive(this.mode)) {
                    if (isNotEqual(Config.mapId, this.mode)) {
                        goTo(this.mode, -"  ".length(), -1, -1);
                        return;
                    }
                    Console.sendCommand(5, 1, 0);
                    if (isNonZero(Checks.isReady() ? 1 : 0)) {
                        Messenger.finishTask();
                        return;
                    }
                    break;
                }
                else {
                    // Returns without traveling; the next step re-enters state 4 with map 22.
                    this.mode = 22;
                    return;
                }
            }
            case 5: {
                Task.pause(10000L);
                // The location is checked after a 10-second pause. If a saved location exists and
                // the current one differs, the task waits at map 38 zone 21; otherwise it moves on
                // to the next pair.
                if (isNotNull(Chat.savedLocation) && isZero(Game.getInstance().location.equals(Chat.savedLocation) ? 1 : 0)) {
                    this.state = 1;
                    this.startTime = System.currentTimeMillis();
                }
                else {
                    this.state = 2;
                }
            }
        }
    }

    public final String toString() {
        return Strings.decode("");
    }

    /**
     * Starts the three-minute wait timer at construction and leaves the lists unset.
     */
    public StepTask(final int n) {
        this.state = 1;
        this.pendingId = -1;
        this.mode = n;
        this.startTime = System.currentTimeMillis();
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    /**
     * startTime stays 0 until state 5 first sets it.
     */
    public StepTask(final IntList firstValues, final IntList secondValues, final int n) {
        this.state = 0;
        this.pendingId = -1;
        this.mode = n;
        this.firstValues = firstValues;
        this.secondValues = secondValues;
    }
}
