package app.game3;

public final class ConnectTask extends Task {

    private int targetId;
    private long startTime;
    public int state;
    public int lastResult;
    private ObjectList queueA;
    private ObjectList queueB;

    protected final void tick() {
        if (Game2.getPlayer().count <= 0) {
            Task.setDone(true);
            return;
        }
        switch (state) {
            case 0: {
                if (Settings.posX == 38 && Settings.posY == 21) {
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
                    Config.reset();
                    return;
                } else {
                    if (Settings.posX != 38 || Settings.posY != 21) {
                        walkTo(38, 21, -1, -1);
                        return;
                    }
                }
                break;
            }

            case 2: {
                // Take the last queued entry, or announce that the queue is empty
                if (queueA.size() > 0) {
                    int i = queueA.size() - 1;
                    pendingId = ((Integer)queueA.elementAt(i)).intValue();
                    lastResult = ((Integer)queueB.elementAt(i)).intValue();
                    queueA.removeElementAt(i);
                    queueB.removeElementAt(i);
                    state = 3;
                    Client.getChannel().send(Strings.lookup("") + pendingId + " " + lastResult);
                } else {
                    state = 4;
                    Client.getChannel().send(Strings.lookup(""));
                }
                break;
            }

            case 3: {
                if (lastResult > 0) {
                    if (Settings.posX != lastResult) {
                        walkTo(lastResult, -2, -1, -1);
                        return;
                    }
                    Game.setMode(5, 1, 0);
                    if (Checks.isReady()) {
                        state = 5;
                        Config.send(new Request(pendingId));
                    }
                }
                break;
            }

            case 4: {
                if (targetId > 0) {
                    if (Settings.posX != targetId) {
                        walkTo(targetId, -2, -1, -1);
                        return;
                    }
                    Game.setMode(5, 1, 0);
                    if (Checks.isReady()) {
                        Config.reset();
                        return;
                    }
                } else {
                    targetId = 22;
                }
                break;
            }

            case 5: {
                Task.sleep(10000L);
                if (Config.accountName != null) {
                    if (!Game2.getPlayer().accountName.equals(Config.accountName)) {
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

    public ConnectTask(int i) {
        state = 1;
        lastResult = -1;
        targetId = i;
        startTime = System.currentTimeMillis();
    }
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
        Static.regClass(69);
        cinitclone();
    }
}
