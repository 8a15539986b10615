package app.game;

/** SettingsScreen's values, the current map and zone, and the server's address. */
public final class Config {
    public static String name;
    public static int level;
    public static int min;
    public static int max;
    public static int limit;
    public static int mapId;
    public static int zoneId;
    public static String[] mapNames;
    /** host:port of the game server; the system property game.server sets it */
    public static String server;

    static {
        Static.regClass(215);
        cinitclone();
    }

    public static void cinitclone() {
        mapNames = new String[0];
        server = System.getProperty("game.server");
        if (server == null) {
            server = "localhost:7070";
        }
    }

    public static void clears() {
    }

    public static String mapName(int mapId) {
        return mapId >= 0 && mapId < mapNames.length ? mapNames[mapId] : String.valueOf(mapId);
    }
}
