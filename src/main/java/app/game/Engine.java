package app.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/*
 * The connection to the game server, and the protocol, stated once here.
 *
 * A packet is a type byte, an int length and that many payload bytes (Event.data). Strings are
 * DataOutput UTF, counts and coordinates shorts, ids, gold and hit points ints.
 *
 * Client to server:
 *   2 say           UTF text                        public chat
 *   3 whisper       UTF to, UTF text
 *   4 move          short x, short y                walk on the current map
 *   5 travel        short map, short zone, short x, short y   (zone -2: any, x/y -1: the map's entry)
 *   6 trade request int playerId
 *   7 trade accept  int playerId                    answer to an invitation
 *   8 trade decline
 *   9 trade cancel
 *  10 trade offer   int gold, 12 x short inventory slot (-1: empty)
 *  11 trade confirm
 *  12 split         short slot, short count
 *  13 merge                                         joins the stacks of each stackable item
 *  14 attack        byte kind, short n, n x int monster id
 *  15 command       byte, byte, byte                a game action
 *  16 revive                                        the dead own character stands up again
 * 125 image         byte 1 image / 2 sprite, short id
 * -123 post         UTF name, UTF text, UTF extra
 *
 * Server to client:
 *   1 self          int id, UTF name, UTF location, short map, short zone, short x, short y, int gold, int health
 *   2 inventory     short n, n x (short item id, -1: empty slot; else UTF name, boolean stackable, int count)
 *   3 player        int id, UTF name, short x, short y        appears or moves on the own map
 *   4 player gone   int id
 *   5 monster       int id, short x, short y, int health, byte team
 *   6 monster gone  int id
 *   7 chat          UTF from, UTF text                        public chat
 *   8 whisper       UTF from, UTF text
 *   9 trade invite  int playerId, UTF name
 *  10 trade open    boolean ok                                answer to a request; true also after an accept
 *  11 trade partner int gold, byte state (0 open, 1 offer locked, 2 confirmed), 12 x item as in inventory
 *  12 trade closed  byte reason (0 done, 1 cancelled by the partner, 2 cancelled or failed)
 *  14 command done
 *  15 maps          short n, n x UTF map name (index = map id)
 * 125 image         byte 1 image / 2 sprite, short id, int length, PNG bytes (length 0: none)
 */
public final class Engine implements Runnable {
    public boolean connected;
    private static Engine engine;
    private StreamConnection socket;
    private DataOutputStream out;
    private DataInputStream in;

    static {
        Static.regClass(200);
        cinitclone();
    }

    public static void cinitclone() {
        engine = new Engine();
    }

    public static void clears() {
    }

    public static Engine instance() {
        return engine;
    }

    /** Opens the connection to the server named by Config.server and starts reading from it. */
    public final synchronized void connect() throws IOException {
        if (connected) {
            return;
        }
        socket = (StreamConnection) Connector.open("socket://" + Config.server);
        out = socket.openDataOutputStream();
        in = socket.openDataInputStream();
        connected = true;
        new Thread(this).start();
    }

    public final synchronized void send(Event event) throws IOException {
        if (!connected) {
            throw new IOException();
        }
        byte[] payload = event.bytes.toByteArray();
        out.writeByte(event.type);
        out.writeInt(payload.length);
        out.write(payload);
        out.flush();
    }

    public final synchronized void flush() throws IOException {
        if (connected) {
            out.flush();
        }
    }

    public final void run() {
        try {
            while (true) {
                byte type = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                Client.instance().receive(type, new DataInputStream(new ByteArrayInputStream(payload)));
            }
        } catch (Exception e) {
            connected = false;
            Client.instance().log(String.valueOf(e));
        }
    }
}
