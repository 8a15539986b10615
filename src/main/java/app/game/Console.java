package app.game;

import java.util.Vector;

/** The world around the own character, the open trade and the log view's state. */
public final class Console {
    public static Vector players;
    public static Vector entities;
    public static boolean inTrade;
    public static Action[] partnerItems;
    public static Action[] offeredItems;
    /** the log view is shown */
    public static boolean logging;
    /** the log line at the bottom of the log view */
    public static int lastIndex;
    private static TradeState trade;

    static {
        Static.regClass(217);
        cinitclone();
    }

    public static void cinitclone() {
        players = new Vector();
        entities = new Vector();
        partnerItems = new Action[12];
        offeredItems = new Action[12];
        trade = new TradeState();
    }

    public static void clears() {
    }

    public static TradeState trade() {
        return trade;
    }

    /** Starts a new trade: nothing offered on either side. */
    public static void openTrade() {
        trade = new TradeState();
        partnerItems = new Action[12];
        offeredItems = new Action[12];
        inTrade = true;
    }

    /** Sends a game action; Ticker.isReady() turns true with the answer. */
    public static void sendCommand(int a, int b, int c) {
        Client.instance().command(a, b, c);
    }

    public static Context output() {
        return Context.current();
    }

    /** The character of that id in the list, or null. */
    public static Game find(Vector list, int id) {
        for (int i = 0; i < list.size(); ++i) {
            if (((Game) list.elementAt(i)).id == id) {
                return (Game) list.elementAt(i);
            }
        }
        return null;
    }
}
