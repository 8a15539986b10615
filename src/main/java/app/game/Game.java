package app.game;

/** A character: the own one (self()), another player or a monster. */
public final class Game {
    public int id;
    public String name;
    public String location;
    public int x;
    public int y;
    /** the character's height; a speech bubble stands this far above it */
    public int baseline;
    /** the speech bubble over the character: a Banner, or a copy package's bubble */
    public Registry activeBanner;
    public int gold;
    public int health;
    public int team;
    public int type;
    public Action[] inventory;
    public String firstStatName;
    public String secondStatName;
    private static Game self;

    static {
        Static.regClass(216);
        cinitclone();
    }

    public static void cinitclone() {
        self = new Game();
    }

    public static void clears() {
    }

    public Game() {
        name = "";
        location = "";
        baseline = 30;
        inventory = new Action[0];
        firstStatName = "";
        secondStatName = "";
    }

    public static Game self() {
        return self;
    }

    public static Game getInstance() {
        return self;
    }

    public static Game state() {
        return self;
    }

    /** Walks the own character to the point. */
    public static void walkTo(int x, int y) {
        Client.instance().move(x, y);
    }

    /** Walks up to the point and tells whether the own character got there within 5 seconds. */
    public static boolean approach(int x, int y) {
        walkTo(x, y);
        long start = System.currentTimeMillis();
        while (Math.abs(self.x - x) > 2 || Math.abs(self.y - y) > 2) {
            if (System.currentTimeMillis() - start >= 5000L) {
                return false;
            }
            Task.pause(100L);
        }
        return true;
    }

    /** How many of the item the own character holds. */
    public static int countItem(short itemId) {
        int total = 0;
        Action[] items = self.inventory;
        for (int i = 0; i < items.length; ++i) {
            if (items[i] != null && items[i].item.id == itemId) {
                total += items[i].count;
            }
        }
        return total;
    }

    /** A stack of the item in the own inventory, or null. */
    public static Action findItem(short itemId) {
        return findStack(itemId, -1);
    }

    /** The stack of the item holding exactly count (any count for -1), or null. */
    public static Action findStack(short itemId, int count) {
        Action[] items = self.inventory;
        for (int i = items.length - 1; i >= 0; --i) {
            if (items[i] != null && items[i].item.id == itemId && (count < 0 || items[i].count == count)) {
                return items[i];
            }
        }
        return null;
    }
}
