package app.game;

/** Waits for the server's answers. */
public final class Ticker {
    private static boolean ready;
    private static boolean replied;
    private static boolean accepted;
    private static boolean synced;

    static {
        Static.regClass(218);
    }

    public static void begin() {
        ready = false;
    }

    /** The answer to the last game action has arrived since begin(). */
    public static boolean isReady() {
        return ready;
    }

    static void answered() {
        ready = true;
    }

    static void expectReply() {
        replied = false;
    }

    static void reply(boolean ok) {
        accepted = ok;
        replied = true;
    }

    static void expectInventory() {
        synced = false;
    }

    static void inventory() {
        synced = true;
    }

    /** Waits up to 20 seconds for the trade asked for to open; true when it did. */
    public static boolean awaitReply() {
        long start = System.currentTimeMillis();
        while (!replied && System.currentTimeMillis() - start < 20000L) {
            Task.pause(100L);
        }
        return replied && accepted;
    }

    /** Waits up to 5 seconds for the inventory that a split or merge sends back. */
    public static void sync() {
        long start = System.currentTimeMillis();
        while (!synced && System.currentTimeMillis() - start < 5000L) {
            Task.pause(50L);
        }
    }
}
