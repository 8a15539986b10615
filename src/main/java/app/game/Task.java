package app.game;

/** A bot task: Chat's runner calls step() over and over while it is the current task. */
public abstract class Task {
    /** the map and zone the task works on */
    public int mapId;
    public int zoneId;
    /** where on that map, -1: anywhere */
    public int mapX;
    public int mapY;
    public String label;
    public int key;

    static {
        Static.regClass(219);
    }

    protected abstract void step();

    public void reset() {
        mapX = -1;
        mapY = -1;
    }

    /** A trade invitation while the task runs; a task that does not trade declines it. */
    public void start(String sender, int playerId) {
        Client.instance().decline();
    }

    /** A whisper while the task runs. */
    public void handleCommand(String sender, String text) {
    }

    /** Travels to the map and zone (-2: any) and the point (-1: the map's entry). */
    public final void moveTo(int map, int zone, int x, int y) {
        Client.instance().travel(map, zone, x, y);
        pause(1000L);
    }

    /** The own character is dead. */
    public static boolean isHalted() {
        return Game.self().health <= 0;
    }

    /** Handles the own character's death: it stands up again. */
    public static void halt(boolean revive) {
        if (revive) {
            Client.instance().revive();
            pause(1000L);
        }
    }

    /** Sleeps on the bot's thread; a task that is stopped ends here. */
    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException();
        }
    }
}
