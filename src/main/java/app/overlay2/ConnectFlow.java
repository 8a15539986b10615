/*
 * Drives a multi-step travel-and-dialog routine: the framework calls step() repeatedly, and each
 * call looks at state, does at most one action, and either advances state or returns so the same
 * state is retried next time. One constructor starts from a pair of parallel queues and pops
 * key/selected pairs from them; the other starts in the timed waiting state with startTime set.
 * Progress pauses whenever the player's health is not positive. Every literal state and map value
 * comes from the static constants table, so the static block must run before any instance is
 * built.
 */
package app.overlay2;

import app.game.*;

public final class ConnectFlow
extends Pause {
    private int attempts;
    private long startTime;
    private ObjectList firstQueue;
    private ObjectList secondQueue;
    public int selected;
    public int state;
    private static int[] constants;

    public final String toString() {
        return Strings.get("");
    }

    /**
     * The health check comes first so that no travel, command or queue pop happens while the
     * player is down.
     */
    protected final void step() {
        if (ConnectFlow.isNotPositive(Game.self().health)) {
            Pause.setPaused(constants[2] != 0);
            return;
        }
        // Travel calls return without changing state, so the same case runs again until the player
        // reaches the target map and zone.
        switch (this.state) {
            case 0: {
                if (ConnectFlow.isEqual(Config.mapId, constants[3]) && ConnectFlow.isEqual(Config.zoneId, constants[4])) {
                    Dialog.open();
                    this.state = constants[5];
                    return;
                }
                this.travelTo(constants[3], constants[4], constants[1], constants[1]);
                return;
            }
            case 1: {
                // give up after three minutes
                if (ConnectFlow.isPositive(ConnectFlow.compareLong(System.currentTimeMillis() - this.startTime, 180000L))) {
                    Bot.finish();
                    return;
                }
                // Once at the target map and zone, the case only breaks and does nothing else
                // until the timeout fires or the state is changed.
                if (ConnectFlow.isEqual(Config.mapId, constants[3]) && !ConnectFlow.isNotEqual(Config.zoneId, constants[4])) break;
                this.travelTo(constants[3], constants[4], constants[1], constants[1]);
                return;
            }
            case 2: {
                if (ConnectFlow.isPositive(this.firstQueue.size())) {
                    // Both queues are read and trimmed at the same index, so they must stay the
                    // same length and keep matching entries aligned; key is the field inherited
                    // from Pause.
                    int idx = this.firstQueue.size() - constants[2];
                    this.key = (Integer)this.firstQueue.elementAt(idx);
                    this.selected = (Integer)this.secondQueue.elementAt(idx);
                    this.firstQueue.removeElementAt(idx);
                    this.secondQueue.removeElementAt(idx);
                    this.state = constants[6];
                    Client.instance().log(Strings.get("") + this.key + " " + this.selected);
                    return;
                }
                this.state = constants[7];
                Client.instance().log(Strings.get(""));
                return;
            }
            case 3: {
                // A non-positive selected map leaves the flow in this case; otherwise it travels
                // there first, then repeats the console command each step until a dialog is open
                // and a Request for key is started.
                if (ConnectFlow.isPositive(this.selected)) {
                    if (ConnectFlow.isNotEqual(Config.mapId, this.selected)) {
                        this.travelTo(this.selected, constants[8], constants[1], constants[1]);
                        return;
                    }
                    Console.sendCommand(constants[9], constants[2], constants[0]);
                    if (ConnectFlow.isNonZero(Dialog.isOpen() ? 1 : 0)) {
                        this.state = constants[9];
                        Bot.start(new Request(this.key));
                        return;
                    }
                }
                break;
            }
            case 4: {
                // Here attempts is used as a map id; when it is not positive it is replaced by a
                // table value, so the next step travels to that map.
                if (ConnectFlow.isPositive(this.attempts)) {
                    if (ConnectFlow.isNotEqual(Config.mapId, this.attempts)) {
                        this.travelTo(this.attempts, constants[8], constants[1], constants[1]);
                        return;
                    }
                    Console.sendCommand(constants[9], constants[2], constants[0]);
                    if (ConnectFlow.isNonZero(Dialog.isOpen() ? 1 : 0)) {
                        Bot.finish();
                        return;
                    }
                    break;
                }
                this.attempts = constants[10];
                return;
            }
            case 5: {
                // After a ten-second sleep, a saved chat location that differs from the player's
                // position restarts the timed wait with a fresh startTime; in any other case the
                // state moves on.
                Pause.sleep(10000L);
                if (ConnectFlow.isNotNull(Chat.savedLocation) && ConnectFlow.isZero(Game.self().location.equals(Chat.savedLocation) ? 1 : 0)) {
                    this.state = constants[2];
                    this.startTime = System.currentTimeMillis();
                    return;
                }
                this.state = constants[5];
            }
        }
    }

    public ConnectFlow(ObjectList firstQueue, ObjectList secondQueue, int attempts) {
        this.state = constants[0];
        this.selected = constants[1];
        this.attempts = attempts;
        this.firstQueue = firstQueue;
        this.secondQueue = secondQueue;
    }

    public ConnectFlow(int attempts) {
        this.state = constants[2];
        this.selected = constants[1];
        this.attempts = attempts;
        this.startTime = System.currentTimeMillis();
    }

    private static boolean isNotPositive(int n) {
        return n <= 0;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isNotEqual(int n, int n2) {
        return n != n2;
    }

    // table of small integer constants used above
    private static void initConstants() {
        constants = new int[11];
        ConnectFlow.constants[0] = (0x7A ^ 0x2A) & ~(0x3C ^ 0x6C);
        ConnectFlow.constants[1] = - " ".length();
        ConnectFlow.constants[2] = " ".length();
        ConnectFlow.constants[3] = 0xE2 ^ 0xC4;
        ConnectFlow.constants[4] = 6 ^ 0x49 ^ (0x47 ^ 0x1D);
        ConnectFlow.constants[5] = "  ".length();
        ConnectFlow.constants[6] = "   ".length();
        ConnectFlow.constants[7] = 0x2F ^ 0x2B;
        ConnectFlow.constants[8] = - "  ".length();
        ConnectFlow.constants[9] = 96 + 99 - 157 + 132 ^ 151 + 93 - 164 + 95;
        ConnectFlow.constants[10] = 0x6B ^ 0x7D;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    /**
     * Returns -1, 0 or 1 for less, equal or greater, so callers test its sign instead of
     * subtracting longs.
     */
    private static int compareLong(long l, long l2) {
        return l < l2 ? -1 : (l == l2 ? 0 : 1);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    static {
        // The class is registered with Static before the table is filled; constructors and step()
        // read the table, so it has to be ready before any instance exists.
        Static.regClass(69);
        ConnectFlow.cinitclone();
    }

    public static void cinitclone() {
        ConnectFlow.initConstants();
    }

    public static void clears() {
    }
}
