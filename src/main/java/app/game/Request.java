package app.game;

/** A sub-task: asks the server for the action of one key and ends with its answer. */
public final class Request extends Task {
    private boolean sent;

    static {
        Static.regClass(220);
    }

    public Request(int key) {
        this.key = key;
    }

    protected final void step() {
        if (!sent) {
            Ticker.begin();
            Console.sendCommand(5, key, 0);
            sent = true;
        } else if (Ticker.isReady()) {
            Chat.completeTask();
        }
    }

    public final String toString() {
        return Strings.get("");
    }
}
