/*
 * Turns requests into typed packets and applies the packets that Engine's reader thread hands to
 * receive onto the shared world state. Each request builds an Event, writes its payload with
 * DataOutput calls and passes it to send, which uses the single Engine connection, logs an I/O
 * failure and releases the event. receive dispatches on the packet type. It updates Game.self(),
 * Console's player, monster and trade state, and Config. It wakes waiters through Ticker, and it
 * gives whispers and trade invites to the task on top of Chat's stack.
 */
package app.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** The game client: the requests to the server, and what its answers do to the world (protocol: Engine). */
public final class Client {
    /**
     * Set once in cinitclone to the Engine singleton; every outgoing packet goes through it.
     */
    public Engine connection;
    private static Client client;

    static {
        Static.regClass(223);
        cinitclone();
    }

    public static void cinitclone() {
        client = new Client();
        client.connection = Engine.instance();
    }

    public static void clears() {
    }

    public static Client instance() {
        return client;
    }

    /**
     * An IOException, including the one Engine.send throws while not connected, is only logged.
     * The event is released afterwards in both cases, so callers must not touch it again.
     */
    private void send(Event event) {
        try {
            connection.send(event);
        } catch (IOException e) {
            log(String.valueOf(e));
        }
        event.release();
    }

    private Event event(int type) {
        return new Event((byte) type);
    }

    public final void say(String text) {
        Event e = event(2);
        // A write failure into the event's buffer is ignored, and the packet is still sent.
        try {
            e.data.writeUTF(text);
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void whisper(String to, String text) {
        Event e = event(3);
        try {
            e.data.writeUTF(to);
            e.data.writeUTF(text);
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void move(int x, int y) {
        Event e = event(4);
        try {
            e.data.writeShort(x);
            e.data.writeShort(y);
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void travel(int map, int zone, int x, int y) {
        Event e = event(5);
        try {
            e.data.writeShort(map);
            e.data.writeShort(zone);
            e.data.writeShort(x);
            e.data.writeShort(y);
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void requestTrade(int playerId) {
        // expectReply is called before the request goes out. The matching Ticker.reply comes from
        // receive on packet 10 (trade open) or 12 (trade closed).
        Ticker.expectReply();
        send(withInt(6, playerId));
    }

    /**
     * Trade accept (type 7), the answer to an invitation that arrived as packet 9.
     */
    public final void respond(int playerId) {
        send(withInt(7, playerId));
    }

    public final void decline() {
        send(event(8));
    }

    public final void cancelTrade() {
        send(event(9));
    }

    public final void offer(int gold, Action[] items) {
        Event e = withInt(10, gold);
        try {
            // Exactly 12 slot shorts are always written, so items needs at least 12 elements. A
            // null entry goes out as -1. For example, slot 3 at position 0 with the rest null
            // sends 3 and then eleven -1 values.
            for (int i = 0; i < 12; ++i) {
                e.data.writeShort(items[i] == null ? -1 : items[i].index);
            }
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void confirm() {
        send(event(11));
    }

    public final void splitStack(int slot, int count) {
        // The server answers with packet 2, whose handler calls Ticker.inventory() after the new
        // inventory is stored.
        Ticker.expectInventory();
        Event e = event(12);
        try {
            e.data.writeShort(slot);
            e.data.writeShort(count);
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void mergeStacks() {
        // Like splitStack, this waits on the inventory packet that follows.
        Ticker.expectInventory();
        send(event(13));
    }

    /** Attacks the targets (Game monsters) with the given kind of attack. */
    public final void sendBatch(Vector skills, Vector targets, int kind) {
        // The payload is kind, the target count as a short, and then each target's int id. Every
        // element of targets must be a Game, or the cast throws ClassCastException.
        Event e = event(14);
        try {
            e.data.writeByte(kind);
            e.data.writeShort(targets.size());
            for (int i = 0; i < targets.size(); ++i) {
                e.data.writeInt(((Game) targets.elementAt(i)).id);
            }
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void command(int a, int b, int c) {
        Event e = event(15);
        try {
            // Each argument is written as one byte, so only its low 8 bits reach the server; 300
            // arrives as 44.
            e.data.writeByte(a);
            e.data.writeByte(b);
            e.data.writeByte(c);
        } catch (IOException ex) {
        }
        send(e);
    }

    public final void revive() {
        send(event(16));
    }

    public final void flush() {
        try {
            // A flush failure is ignored.
            connection.flush();
        } catch (IOException e) {
        }
    }

    /** A status line of the bot, to the log. */
    public final void log(String text) {
        // Appends to the one shared Context's log.
        Context.current().log.appendLines(text);
    }

    /**
     * Builds an event whose payload begins with one int; used for the trade request, the accept
     * and the offer's gold.
     */
    private Event withInt(int type, int value) {
        Event e = event(type);
        try {
            e.data.writeInt(value);
        } catch (IOException ex) {
        }
        return e;
    }

    private static Action readItem(DataInputStream in, int slot) throws IOException {
        short id = in.readShort();
        // A negative id marks an empty slot, and nothing more is read for it, which keeps the
        // stream aligned for the next record.
        if (id < 0) {
            return null;
        }
        Action action = new Action();
        action.item = new Item();
        action.item.id = id;
        action.item.name = in.readUTF();
        action.item.stackable = in.readBoolean();
        action.count = in.readInt();
        action.index = slot;
        return action;
    }

    private static Game upsert(Vector list, int id) {
        // Returns the existing character with that id, or appends a new one with only its id set,
        // so repeated packets never duplicate an entry; callers fill in the rest.
        Game character = Console.find(list, id);
        if (character == null) {
            character = new Game();
            character.id = id;
            list.addElement(character);
        }
        return character;
    }

    /** Applies one packet from the server. */
    final void receive(int type, DataInputStream in) throws IOException {
        Game self = Game.self();
        // Packet types with no case here are left unread and ignored.
        switch (type) {
        case 1:
            // The own character's record also sets the current map and zone in Config.
            self.id = in.readInt();
            self.name = in.readUTF();
            self.location = in.readUTF();
            Config.mapId = in.readShort();
            Config.zoneId = in.readShort();
            self.x = in.readShort();
            self.y = in.readShort();
            self.gold = in.readInt();
            self.health = in.readInt();
            break;
        case 2: {
            Action[] items = new Action[in.readShort()];
            for (int i = 0; i < items.length; ++i) {
                items[i] = readItem(in, i);
            }
            // The whole inventory is replaced, and array index equals slot. It is stored before
            // Ticker.inventory() so that a waiter sees the new items.
            self.inventory = items;
            Ticker.inventory();
            break;
        }
        case 3: {
            Game player = upsert(Console.players, in.readInt());
            player.name = in.readUTF();
            player.x = in.readShort();
            player.y = in.readShort();
            break;
        }
        case 4:
            // An unknown id makes find return null, and removing null from a Vector that holds
            // none changes nothing.
            Console.players.removeElement(Console.find(Console.players, in.readInt()));
            break;
        case 5: {
            Game monster = upsert(Console.entities, in.readInt());
            monster.x = in.readShort();
            monster.y = in.readShort();
            monster.health = in.readInt();
            monster.team = in.readByte();
            break;
        }
        case 6:
            Console.entities.removeElement(Console.find(Console.entities, in.readInt()));
            break;
        case 7: {
            String from = in.readUTF();
            String text = in.readUTF();
            Context.current().log.appendEntry(from, text);
            // If a player on the map has the speaker's name, that player overrides self, and the
            // last such player in the list wins. The banner is shown only for a known speaker.
            Game speaker = from.equals(self.name) ? self : null;
            for (int i = 0; i < Console.players.size(); ++i) {
                if (((Game) Console.players.elementAt(i)).name.equals(from)) {
                    speaker = (Game) Console.players.elementAt(i);
                }
            }
            if (speaker != null) {
                Banner.loadBanner(text, speaker);
            }
            break;
        }
        case 8: {
            String from = in.readUTF();
            String text = in.readUTF();
            Context.current().log.appendEntry(from, text);
            Task task = Chat.current();
            // With no running task, the whisper only goes to the log.
            if (task != null) {
                task.handleCommand(from, text);
            }
            break;
        }
        case 9: {
            int id = in.readInt();
            String name = in.readUTF();
            Task task = Chat.current();
            if (task != null) {
                task.start(name, id);
            } else {
                decline();
            }
            break;
        }
        case 10: {
            boolean ok = in.readBoolean();
            // openTrade clears both item arrays before Ticker.reply, so a waiter sees a fresh
            // trade.
            if (ok) {
                Console.openTrade();
            }
            Ticker.reply(ok);
            break;
        }
        case 11: {
            Console.trade().partnerAmount = in.readInt();
            Action[] items = new Action[12];
            // The state byte comes before the 12 items, following the packet order of gold, state
            // and items.
            int state = in.readByte();
            for (int i = 0; i < 12; ++i) {
                // a partner's item carries its quantity in index
                if ((items[i] = readItem(in, 0)) != null) {
                    // A partner offering 5 of an item ends up with index 5 and count 5.
                    items[i].index = items[i].count;
                }
            }
            Console.partnerItems = items;
            Console.trade().partnerState = state;
            break;
        }
        case 12:
            Console.inTrade = false;
            // Only reason 1, cancelled by the partner, sets RouteRunner.aborted.
            // Ticker.reply(false) follows for every reason, including 0 (done).
            if (in.readByte() == 1) {
                RouteRunner.aborted = true;
            }
            Ticker.reply(false);
            break;
        case 14:
            Ticker.answered();
            break;
        case 15: {
            String[] names = new String[in.readShort()];
            for (int i = 0; i < names.length; ++i) {
                names[i] = in.readUTF();
            }
            // Index equals map id; Config.mapName falls back to the number when it is out of
            // range.
            Config.mapNames = names;
            break;
        }
        case 125: {
            int kind = in.readByte();
            short id = in.readShort();
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            // Kind 1 is saved to the record store under a Strings.get prefix followed by the id,
            // and then handed to ImageCache. Any other kind is decoded into the sprite entry,
            // where a length of 0 gives a null image.
            if (kind == 1) {
                RecordEntry.saveBytes(Strings.get("").concat(String.valueOf(id)), bytes);
                ImageCache.storeImage(id, bytes);
            } else {
                ImageCache.getSprite(id).image = Codec.decode(bytes);
            }
            break;
        }
        }
    }
}
