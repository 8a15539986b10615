/*
 * step drives a Task through numbered states. It walks to a fixed map and zone, then pops queued
 * key and value pairs, visiting each value's map and showing a Request for the key. Finally it
 * goes to the map held in startIndex and closes the screen. Each call acts on the current state
 * and usually returns, so progress depends on step being called again.
 */
package app.game2;

import app.game.*;

public final class SyncTask extends Task {
    private long startTime;
    private IntQueue keys;
    private IntQueue values;
    private int startIndex;
    private static int[] CONSTANTS;
    /**
     * state starts at 1 for the single-argument constructor, and the queue constructor overrides
     * it with 0.
     */
    public int state = CONSTANTS[2];
    public int value = CONSTANTS[1];
    
    @Override
    protected final void step() {
        // Once health is zero or below, calls Task.halt(true) before any state is acted on.
        if (isNotPositive(Game.getInstance().health)) {
            Task.halt(CONSTANTS[2] != 0);
            return;
        }
        switch (state) {
            // State 0 moves toward the fixed map and zone. Once it is there, it sends a request
            // and switches to state 2.
            case 0: {
                if (intsEqual(Config.mapId, CONSTANTS[3]) && intsEqual(Config.zoneId, CONSTANTS[4])) {
                    Network.sendRequest();
                    this.state = CONSTANTS[5];
                    return;
                }
                this.moveTo(CONSTANTS[3], CONSTANTS[4], CONSTANTS[1], CONSTANTS[1]);
                return;
            }
            // State 1 only waits at the fixed map and zone and walks back if moved away. Only the
            // timeout leaves this state, by closing the screen.
            case 1: {
                // give up after three minutes
                if (isPositive(compareLongs(System.currentTimeMillis() - startTime, 180000L))) {
                    ScreenManager.close();
                    return;
                }
                if (intsEqual(Config.mapId, CONSTANTS[3]) && !intsDiffer(Config.zoneId, CONSTANTS[4])) {
                    break;
                }
                this.moveTo(CONSTANTS[3], CONSTANTS[4], CONSTANTS[1], CONSTANTS[1]);
                return;
            }
            case 2: {
                // Takes the pair at the end of the queues, so queues of size 3 give index 2. State
                // 3 then visits the value. With empty queues, state 4 takes over.
                if (isPositive(this.keys.size())) {
                    final int n = keys.size() - CONSTANTS[2];
                    key = (Integer)keys.elementAt(n);
                    value = (Integer)values.elementAt(n);
                    keys.removeElementAt(n);
                    values.removeElementAt(n);
                    this.state = CONSTANTS[6];
                    Client.instance().log(String.valueOf(StringDecoder.decode("")) + this.key + " " + this.value);
                    return;
                }
                state = CONSTANTS[7];
                Client.instance().log(StringDecoder.decode(""));
                return;
            }
            case 3: {
                // A value of 0 or less does nothing, so the task stays in state 3 for that entry.
                if (isPositive(value)) {
                    if (intsDiffer(Config.mapId, value)) {
                        this.moveTo(value, CONSTANTS[8], CONSTANTS[1], CONSTANTS[1]);
                        return;
                    }
                    // The command is repeated on each call while standing on the value's map. Once
                    // Network reports done, the Request is shown and state 5 follows.
                    Console.sendCommand(CONSTANTS[9], CONSTANTS[2], CONSTANTS[0]);
                    if (isNonZero(Network.isDone() ? 1 : 0)) {
                        this.state = CONSTANTS[9];
                        ScreenManager.show(new Request(key));
                        return;
                    }
                }
                return;
            }
            case 4: {
                // With a positive startIndex, walks to that map and repeats the command until
                // Network reports done, then closes the screen. A startIndex of 0 or less is
                // replaced by a fixed map id on the next call.
                if (isPositive(this.startIndex)) {
                    if (intsDiffer(Config.mapId, this.startIndex)) {
                        this.moveTo(startIndex, CONSTANTS[8], CONSTANTS[1], CONSTANTS[1]);
                        return;
                    }
                    Console.sendCommand(CONSTANTS[9], CONSTANTS[2], CONSTANTS[0]);
                    if (isNonZero(Network.isDone() ? 1 : 0)) {
                        ScreenManager.close();
                        return;
                    }
                    return;
                }
                else {
                    startIndex = CONSTANTS[10];
                    return;
                }
            }
            
            case 5: {
                // Pauses for 10000 ms first. If a saved location exists and the player is away
                // from it, the timer restarts and state 1 begins; otherwise control returns to
                // state 2 for the next pair.
                Task.pause(10000L);
                if (isNotNull(Chat.savedLocation) && isZero(Game.getInstance().location.equals(Chat.savedLocation) ? 1 : 0)) {
                    this.state = CONSTANTS[2];
                    startTime = System.currentTimeMillis();
                    return;
                }
                this.state = CONSTANTS[5];
            }
        }
    }
    
    @Override
    public final String toString() {
        return StringDecoder.decode("");
    }
    
    /**
     * Leaves the queues null and state at 1, and starts the timeout clock now.
     */
    public SyncTask(final int startIndex) {
        this.startIndex = startIndex;
        startTime = System.currentTimeMillis();
    }
    
    /**
     * startTime stays 0 until state 5 sets it, and state 5 is the only way this path reaches state
     * 1.
     */
    public SyncTask(final IntQueue keys, final IntQueue values, final int startIndex) {
        this.state = CONSTANTS[0];
        this.startIndex = startIndex;
        this.keys = keys;
        this.values = values;
    }
    
    private static boolean isNotPositive(final int n) {
        return n <= 0;
    }
    
    private static boolean intsEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean intsDiffer(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static int compareLongs(final long n, final long n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static void initConstants() {
        (CONSTANTS = new int[11])[0] = ((0x7a ^ 0x2a) & ~(0x3c ^ 0x6c));
        SyncTask.CONSTANTS[1] = -" ".length();
        SyncTask.CONSTANTS[2] = " ".length();
        SyncTask.CONSTANTS[3] = (0xe0 ^ 0xc6);
        SyncTask.CONSTANTS[4] = (6 ^ 0x49 ^ (0x47 ^ 0x1d));
        SyncTask.CONSTANTS[5] = "  ".length();
        SyncTask.CONSTANTS[6] = "   ".length();
        SyncTask.CONSTANTS[7] = (0x2f ^ 0x2b);
        SyncTask.CONSTANTS[8] = -"  ".length();
        SyncTask.CONSTANTS[9] = (96 + 99 - 157 + 132 ^ 151 + 93 - 164 + 95);
        SyncTask.CONSTANTS[10] = (0x6b ^ 0x7d);
    }

    public static void cinitclone()
    {
      initConstants();
    }

    public static void clears()
    {
    }

    static
    {
      Static.regClass(69);
      cinitclone();
    }
}
