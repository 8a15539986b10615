/*
 * Runs a state machine that goes to map 38 zone 21, works through a queue of key and map pairs,
 * and can finish by disconnecting. step runs the branch for state unless session health is zero or
 * below, in which case it pauses the task. The three-argument constructor starts at state 0 and
 * consumes the parallel pendingKeys and values lists; the one-argument constructor starts at state
 * 1 with its timer running. States 2, 3 and 5 cycle until the queue empties, then state 4 heads
 * for the map in mode.
 */
package app.data;
import app.game.*;
import app.game.Config;

public final class StateTask extends Task {

    private static int[] constants;

    static {
        Static.regClass(69);
        cinitclone();
    }

    private long startTime;
    private Point values;
    private Point pendingKeys;

    public static void cinitclone() {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = 0;
        constants[1] = -1;
        constants[2] = 1;
        constants[3] = 38;
        constants[4] = 21;
        constants[5] = 2;
        constants[6] = 3;
        constants[7] = 4;
        constants[8] = -2;
        constants[9] = 5;
        constants[10] = 22;
    }

    protected final void step() {
        if (Game2.session().health <= 0) {
            Task.pause(constants[2] != 0);
        } else {
            switch (state) {
                case 0: {
                    // Checks.reset runs on arrival, before state 2 begins taking queue entries.
                    if (Config.mapId == constants[3] && Config.zoneId == constants[4]) {
                        Checks.reset();
                        state = constants[5];
                    } else {
                        moveTo(constants[3], constants[4], constants[1], constants[1]);
                    }
                    break;
                }

                // State 1 leaves only by disconnecting, meanwhile pulling back to map 38 zone 21
                // whenever it drifts away.
                case 1: {
                    // give up after three minutes
                    if (System.currentTimeMillis() - startTime > 180000L) {
                        ServerConfig.disconnect();
                    } else if (Config.mapId != constants[3] || Config.zoneId != constants[4]) {
                        moveTo(constants[3], constants[4], constants[1], constants[1]);
                    }
                    break;
                }

                case 2: {
                    // Pops from the end of both lists, so keys [7, 9] with values [40, 41] first
                    // target key 9 on map 41; the two lists must stay the same length.
                    if (pendingKeys.size() > 0) {
                        int idx = pendingKeys.size() - constants[2];
                        key = ((java.lang.Integer)pendingKeys.elementAt(idx)).intValue();
                        current = ((java.lang.Integer)values.elementAt(idx)).intValue();
                        pendingKeys.removeElementAt(idx);
                        values.removeElementAt(idx);
                        state = constants[6];
                        Client.instance().log(Compat.get("") + key + " " + current);
                    } else {
                        state = constants[7];
                        Client.instance().log(Compat.get(""));
                    }
                    break;
                }

                case 3: {
                    // With current 0 or below, this state does nothing on each step.
                    if (current > 0) {
                        if (Config.mapId != current) {
                            moveTo(current, constants[8], constants[1], constants[1]);
                        } else {
                            Game.tap(constants[9], constants[2], constants[0]);
                            // The request for key goes out only after verification succeeds on the
                            // target map, and state 5 then waits for its effect.
                            if (Checks.verify()) {
                                state = constants[9];
                                ServerConfig.send(new Request(key));
                            }
                        }
                    }
                    break;
                }

                case 4: {
                    if (mode > 0) {
                        if (Config.mapId != mode) {
                            moveTo(mode, constants[8], constants[1], constants[1]);
                        } else {
                            Game.tap(constants[9], constants[2], constants[0]);
                            if (Checks.verify()) {
                                ServerConfig.disconnect();
                            }
                        }
                    } else {
                        // A non-positive mode becomes map 22, and travel begins on the next step.
                        mode = constants[10];
                    }
                    break;
                }

                case 5: {
                    // After 10 s, a location that differs from Chat.savedLocation hands control to
                    // state 1 with a fresh timer; otherwise, including a null savedLocation, it
                    // returns to state 2.
                    Task.sleep(10000L);
                    if (Chat.savedLocation != null && !Game2.session().location.equals(Chat.savedLocation)) {
                        state = constants[2];
                        startTime = System.currentTimeMillis();
                    } else {
                        state = constants[5];
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    public StateTask(int mode) {
        this.state = constants[2];
        // Stays -1 until state 2 loads a map from values.
        this.current = constants[1];
        this.mode = mode;
        startTime = System.currentTimeMillis();
    }

    public StateTask(Point pendingKeys, Point values, int mode) {
        this.state = constants[0];
        this.current = constants[1];
        this.mode = mode;
        this.pendingKeys = pendingKeys;
        this.values = values;
    }

    public final java.lang.String toString() {
        return Compat.get("");
    }

    public int state;
    public int current;
    private int mode;

    public static void clears() {}
}
