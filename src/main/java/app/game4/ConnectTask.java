/*
 * Steps a task through a small state machine, one state per call to step. The task walks to a
 * fixed map and zone, then takes key and map pairs from two parallel lists, travels to each map
 * and queues a Request for its key. When the lists run out it goes to the map held in index and
 * finishes there. Zero or negative health halts the task before any state runs.
 */
package app.game4;

import app.game.*;

public final class ConnectTask
extends Task {
    /**
     * Final destination map; a value of zero or less is replaced by 22 in state 4.
     */
    private int index;
    public int state;
    public int targetMap;
    /**
     * Parallel to secondaryKeys: entries with the same position form one key and map pair, so both
     * lists must stay the same length.
     */
    private ObjectList primaryKeys;
    private ObjectList secondaryKeys;
    /**
     * Set only here and when state 5 goes back to state 1, so the state 1 timeout counts from
     * whichever happened last.
     */
    private long startedAt;

    static {
        Static.regClass(69);
        cinitclone();
    }

    public static void cinitclone() {
    }

    /**
     * Starts in state 1 with no key lists. State 1 leaves only through its timeout, so this task
     * never reaches the list states.
     */
    public ConnectTask(int index) {
        this.state = 1;
        this.targetMap = -1;
        this.index = index;
        this.startedAt = System.currentTimeMillis();
    }

    /**
     * Starts in state 0, which must go through state 2 before any key is used.
     */
    public ConnectTask(ObjectList primaryKeys, ObjectList secondaryKeys, int index) {
        this.state = 0;
        this.targetMap = -1;
        this.index = index;
        this.primaryKeys = primaryKeys;
        this.secondaryKeys = secondaryKeys;
    }

    protected final void step() {
        if (0 >= Game2.instance().health) {
            Task.halt(true);
            return;
        }
        switch (this.state) {
            case 0: {
                if (app.game.Config.mapId != 38 || app.game.Config.zoneId != 21) {
                    this.moveTo(38, 21, -1, -1);
                    return;
                }
                Checks.interact();
                this.state = 2;
                return;
            }
            case 1: {
                // give up after three minutes
                if (System.currentTimeMillis() - this.startedAt > 180000L) {
                    Config.finishTask();
                    return;
                }
                // Once at map 38, zone 21, the task stays in state 1 without acting until the
                // timeout fires.
                if (app.game.Config.mapId == 38 && app.game.Config.zoneId == 21) break;
                this.moveTo(38, 21, -1, -1);
                return;
            }
            case 5: {
                // Waits ten seconds, then goes back to walking if the player is no longer at
                // Chat.savedLocation; otherwise it takes the next pair.
                Task.pause(10000L);
                if (Chat.savedLocation != null && !Game2.instance().location.equals(Chat.savedLocation)) {
                    this.state = 1;
                    this.startedAt = System.currentTimeMillis();
                    return;
                }
                this.state = 2;
                return;
            }
            case 3: {
                // With no target map this state does nothing and stays put.
                if (this.targetMap > 0) {
                    if (app.game.Config.mapId != this.targetMap) {
                        this.moveTo(this.targetMap, -2, -1, -1);
                        return;
                    }
                    // Repeats the command on every step until Checks.isDone reports true.
                    Console.sendCommand(5, 1, 0);
                    if (Checks.isDone()) {
                        this.state = 5;
                        Chat.queueTask(new Request(this.key));
                        return;
                    }
                }
                break;
            }
            case 4: {
                if (this.index > 0) {
                    if (app.game.Config.mapId != this.index) {
                        this.moveTo(this.index, -2, -1, -1);
                        return;
                    }
                    Console.sendCommand(5, 1, 0);
                    if (Checks.isDone()) {
                        Config.finishTask();
                        return;
                    }
                    break;
                }
                // Picks a default map and returns, so the next step travels there.
                this.index = 22;
                return;
            }
            case 2: {
                // Pops the last pair. For example, lists [7, 9] and [40, 41] give key 9 and
                // targetMap 41, and leave [7] and [40].
                if (this.primaryKeys.size() > 0) {
                    int n = this.primaryKeys.size() - 1;
                    this.key = (Integer)this.primaryKeys.elementAt(n);
                    this.targetMap = (Integer)this.secondaryKeys.elementAt(n);
                    this.primaryKeys.removeElementAt(n);
                    this.secondaryKeys.removeElementAt(n);
                    this.state = 3;
                    Client client = Client.instance();
                    StringBuffer stringBuffer = new StringBuffer();
                    client.log(stringBuffer.append(Strings.decode("")).append(this.key).append(" ").append(this.targetMap).toString());
                    return;
                }
                // Both lists are empty, so the task moves on to the final destination.
                this.state = 4;
                Client client = Client.instance();
                client.log(Strings.decode(""));
                return;
            }
            default:
                break;
        }
    }

    public final String toString() {
        return Strings.decode("");
    }

    public static void clears() {
    }
}
