// Stand-in for the game's server: a small world that answers the client's protocol; not the real server.
// The protocol is the one stated at the top of src/main/java/app/game/Engine.java. One client at a time;
// the other players, the monsters and the partner's side of a trade are played from the console (stdin).
package gameserver;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.*;
import javax.imageio.ImageIO;

public class GameServer {
    // The item catalogue: index = item id.
    static final String[] ITEM_NAMES = {null, "Potion", "Sword", "Herb", "Shield"};
    static final boolean[] STACKABLE = {false, true, false, true, false};
    static final int MAPS = 80, SLOTS = 24, TRADE_SLOTS = 12, REACH = 60, HIT = 10;

    static final class Stack {
        final int item;
        int count;
        Stack(int item, int count) { this.item = item; this.count = count; }
        Stack copy() { return new Stack(item, count); }
        public String toString() { return count + " " + ITEM_NAMES[item]; }
    }

    static final class Player {
        int id, x, y, gold = 1000;
        String name;
        final List<Stack> inventory = new ArrayList<Stack>();   // a stack per stackable item, a piece per other
    }

    static final class Monster { int id, x, y, health; }

    /** Writes one packet's payload. */
    interface Body { void write(DataOutputStream d) throws IOException; }

    // The bot's own character (id 1, "Bot") and the world near it.
    int botMap = 38, botZone = 0, botX = 100, botY = 100, botGold = 500, botHealth = 100;
    Stack[] inventory = new Stack[SLOTS];
    final List<Player> players = new ArrayList<Player>();
    final Map<Integer, Monster> monsters = new LinkedHashMap<Integer, Monster>();
    int nextPlayerId = 100, nextMonsterId = 1000;

    // Trading. States: 0 open, 1 offer locked, 2 confirmed.
    Player requested;   // the bot asked this player to trade; the console answers (accept/decline NAME)
    Player invitedBy;   // this player invited the bot; the bot answers (packets 7/8)
    Player partner;     // the open trade
    int botOfferGold, botState, partnerGold, partnerState;
    short[] botOfferSlots = emptySlots();
    List<Stack> partnerOffer = new ArrayList<Stack>();   // at most 12 entries

    // Records, for tests.
    public final Vector<String> log = new Vector<String>();           // every printed line
    public final Vector<String> said = new Vector<String>();          // the bot's public chat
    public final Vector<String[]> whispered = new Vector<String[]>(); // the bot's whispers {to, text}
    public final Vector<String[]> posts = new Vector<String[]>();     // the bot's posts {name, text, extra}

    private final ServerSocket server;
    private final byte[] png;
    private Socket client;
    private DataOutputStream out;
    private StringBuilder echo;   // what the running command(...) printed

    public GameServer(int port) throws IOException {
        server = new ServerSocket(port);
        inventory[0] = new Stack(1, 10);
        inventory[1] = new Stack(2, 1);
        inventory[2] = new Stack(2, 1);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int[] white = new int[16 * 16];
        Arrays.fill(white, 0xFFFFFF);
        image.setRGB(0, 0, 16, 16, white, 0, 16);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        png = bytes.toByteArray();
    }

    public int port() { return server.getLocalPort(); }

    /** Accepts connections on a daemon thread; a new connection replaces the old one. */
    public void start() {
        daemon("gameserver-accept", () -> {
            while (!server.isClosed()) {
                try {
                    attach(server.accept());
                } catch (IOException e) {
                    if (!server.isClosed()) print("accept failed: " + e);
                }
            }
        });
    }

    public synchronized void close() {
        try { server.close(); } catch (IOException e) { /* closing anyway */ }
        drop();
    }

    private static void daemon(String name, Runnable run) {
        Thread t = new Thread(run, name);
        t.setDaemon(true);
        t.start();
    }

    private synchronized void attach(Socket socket) throws IOException {
        if (client != null) {
            print("a new client replaces the old one");
            drop();
        }
        client = socket;
        out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        print("client connected from " + socket.getRemoteSocketAddress());
        clearTrade();
        send(15, d -> {
            d.writeShort(MAPS);
            for (int i = 0; i < MAPS; i++) d.writeUTF(mapName(i));
        });
        sendSelf();
        sendInventory();
        sendNeighbours();
        daemon("gameserver-client", () -> read(socket, in));
    }

    private void read(Socket socket, DataInputStream in) {
        try {
            while (true) {
                int type = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                synchronized (this) {
                    if (socket != client) return;
                    try {
                        handle(type, new DataInputStream(new ByteArrayInputStream(payload)));
                    } catch (IOException e) {
                        print("bad packet " + type + " (" + payload.length + " bytes): " + e);
                    }
                }
            }
        } catch (IOException e) {
            synchronized (this) {
                if (socket != client) return;
                print("client gone: " + e);
                drop();
            }
        }
    }

    private synchronized void drop() {
        try { if (client != null) client.close(); } catch (IOException e) { /* gone anyway */ }
        client = null;
        out = null;
    }

    // ---- sending (nothing is sent while no client is connected) ----

    private synchronized void send(int type, Body body) {
        if (out == null) return;
        try {
            ByteArrayOutputStream payload = new ByteArrayOutputStream();
            body.write(new DataOutputStream(payload));
            out.writeByte(type);
            out.writeInt(payload.size());
            payload.writeTo(out);
            out.flush();
        } catch (IOException e) {
            print("send failed: " + e);
            drop();
        }
    }

    private void sendSelf() {
        send(1, d -> {
            d.writeInt(1);
            d.writeUTF("Bot");
            d.writeUTF(mapName(botMap));
            for (int v : new int[] {botMap, botZone, botX, botY}) d.writeShort(v);
            d.writeInt(botGold);
            d.writeInt(botHealth);
        });
    }

    private void sendInventory() {
        send(2, d -> {
            d.writeShort(SLOTS);
            for (Stack s : inventory) writeItem(d, s);
        });
    }

    private void sendPlayer(Player p) {
        send(3, d -> {
            d.writeInt(p.id);
            d.writeUTF(p.name);
            d.writeShort(p.x);
            d.writeShort(p.y);
        });
    }

    private void sendMonster(Monster m) {
        send(5, d -> {
            d.writeInt(m.id);
            d.writeShort(m.x);
            d.writeShort(m.y);
            d.writeInt(Math.max(0, m.health));
            d.writeByte(3);
        });
    }

    /** The other players and the monsters are always near the bot, whichever map it is on. */
    private void sendNeighbours() {
        for (Player p : players) sendPlayer(p);
        for (Monster m : monsters.values()) sendMonster(m);
    }

    private void sendPartner() {
        send(11, d -> {
            d.writeInt(partnerGold);
            d.writeByte(partnerState);
            for (int i = 0; i < TRADE_SLOTS; i++) writeItem(d, i < partnerOffer.size() ? partnerOffer.get(i) : null);
        });
    }

    private void sendImage(int kind, int id) {
        send(125, d -> {
            d.writeByte(kind);
            d.writeShort(id);
            d.writeInt(png.length);
            d.write(png);
        });
    }

    private static void writeItem(DataOutputStream d, Stack s) throws IOException {
        d.writeShort(s == null ? -1 : s.item);
        if (s == null) return;
        d.writeUTF(ITEM_NAMES[s.item]);
        d.writeBoolean(STACKABLE[s.item]);
        d.writeInt(s.count);
    }

    // ---- the client's requests ----

    private void handle(int type, DataInputStream in) throws IOException {
        switch (type) {
        case 2: {
            String text = in.readUTF();
            said.add(text);
            print("bot says: " + text);
            break;
        }
        case 3: {
            String to = in.readUTF(), text = in.readUTF();
            whispered.add(new String[] {to, text});
            print("bot whispers to " + to + ": " + text);
            break;
        }
        case 4:
            botX = clamp(in.readShort());
            botY = clamp(in.readShort());
            print("bot moves to " + botX + "," + botY);
            sendSelf();
            break;
        case 5: {
            int map = in.readShort(), zone = in.readShort(), x = in.readShort(), y = in.readShort();
            if (map >= 0 && map < MAPS) {
                botMap = map;
                botZone = zone == -2 ? 0 : zone;
                botX = x == -1 ? 100 : clamp(x);
                botY = y == -1 ? 100 : clamp(y);
                print("bot travels to " + mapName(botMap) + " zone " + botZone + " at " + botX + "," + botY);
            } else {
                print("bot travels to unknown map " + map + ": stays");
            }
            sendSelf();
            sendNeighbours();
            break;
        }
        case 6: {
            int id = in.readInt();
            Player p = playerById(id);
            if (p == null || partner != null) {
                print("bot asks player " + id + " to trade: " + (p == null ? "no such player" : "already trading"));
                send(10, d -> d.writeBoolean(false));
            } else {
                requested = p;
                print("bot asks " + p.name + " to trade (console: accept " + p.name + " / decline " + p.name + ")");
            }
            break;
        }
        case 7: {
            int id = in.readInt();
            boolean ok = invitedBy != null && invitedBy.id == id && partner == null;
            if (ok) openTrade(invitedBy);
            print("bot accepts the trade with " + (ok ? partner.name : "player " + id + ": no such invitation"));
            send(10, d -> d.writeBoolean(ok));
            break;
        }
        case 8:
            print(invitedBy == null ? "bot declines: no invitation" : "bot declines the trade with " + invitedBy.name);
            invitedBy = null;
            break;
        case 9:
            print("bot cancels the trade" + (partner != null ? " with " + partner.name
                    : requested != null ? " request to " + requested.name : " (none open)"));
            closeTrade(2);
            break;
        case 10: {
            int gold = in.readInt();
            short[] slots = new short[TRADE_SLOTS];
            for (int i = 0; i < TRADE_SLOTS; i++) slots[i] = in.readShort();
            botOffer(gold, slots);
            break;
        }
        case 11:
            if (partner == null) { print("bot confirms: no trade open"); break; }
            botState = 2;
            print("bot confirms the trade with " + partner.name);
            if (partnerState == 2) completeTrade();
            break;
        case 12:
            split(in.readShort(), in.readShort());
            sendInventory();
            break;
        case 13:
            merge();
            print("bot merges its stacks");
            sendInventory();
            break;
        case 14: {
            int kind = in.readByte(), n = in.readShort();
            for (int i = 0; i < n; i++) attack(kind, in.readInt());
            break;
        }
        case 15:
            print("bot command " + in.readByte() + " " + in.readByte() + " " + in.readByte());
            send(14, d -> { });
            break;
        case 16:
            botHealth = 100;
            print("bot revives");
            sendSelf();
            break;
        case 125: {
            int kind = in.readByte(), id = in.readShort();
            print("bot asks for " + (kind == 2 ? "sprite " : "image ") + id);
            sendImage(kind, id);
            break;
        }
        case -123: {
            String name = in.readUTF(), text = in.readUTF(), extra = in.readUTF();
            posts.add(new String[] {name, text, extra});
            print("post: " + name + " | " + text + " | " + extra);
            break;
        }
        default:
            print("unknown packet type " + type);
        }
    }

    private void split(int slot, int count) {
        Stack s = slot >= 0 && slot < SLOTS ? inventory[slot] : null;
        int free = emptySlot(inventory);
        if (s == null || !STACKABLE[s.item] || count <= 0 || s.count <= count || free < 0) {
            print("bot splits " + count + " from slot " + slot + ": not possible");
            return;
        }
        s.count -= count;
        inventory[free] = new Stack(s.item, count);
        print("bot splits " + count + " " + ITEM_NAMES[s.item] + " from slot " + slot + " into slot " + free);
    }

    private void merge() {
        for (int i = 0; i < SLOTS; i++) {
            Stack first = inventory[i];
            if (first == null || !STACKABLE[first.item]) continue;
            for (int j = i + 1; j < SLOTS; j++) {
                if (inventory[j] != null && inventory[j].item == first.item) {
                    first.count += inventory[j].count;
                    inventory[j] = null;
                }
            }
        }
    }

    private void attack(int kind, int id) {
        Monster m = monsters.get(id);
        double distance = m == null ? 0 : Math.hypot(m.x - botX, m.y - botY);
        if (m == null || distance > REACH) {
            print("bot attacks monster " + id + ": " + (m == null ? "no such monster" : "out of reach (" + (int) distance + ")"));
            return;
        }
        m.health -= HIT;
        print("bot attacks monster " + id + " (kind " + kind + "): health " + Math.max(0, m.health));
        sendMonster(m);
        if (m.health <= 0) {
            monsters.remove(id);
            print("monster " + id + " dies");
            send(6, d -> d.writeInt(id));
        }
    }

    // ---- trades ----

    private void openTrade(Player p) { clearTrade(); partner = p; }

    private void clearTrade() {
        requested = invitedBy = partner = null;
        botOfferGold = botState = partnerGold = partnerState = 0;
        botOfferSlots = emptySlots();
        partnerOffer = new ArrayList<Stack>();
    }

    /** Ends the trade (and any request or invitation): trade closed(reason), then the real inventory. */
    private void closeTrade(int reason) {
        clearTrade();
        send(12, d -> d.writeByte(reason));
        sendInventory();
    }

    private void botOffer(int gold, short[] slots) {
        if (partner == null) { print("bot offer ignored: no trade open"); return; }
        String why = gold < 0 || gold > botGold ? "gold " + gold + " but the bot has " + botGold : null;
        List<Stack> offered = new ArrayList<Stack>();
        for (int i = 0; i < TRADE_SLOTS && why == null; i++) {
            int s = slots[i];
            if (s == -1) continue;
            if (s < 0 || s >= SLOTS || inventory[s] == null) why = "slot " + s + " is empty";
            for (int j = 0; j < i && why == null; j++) if (slots[j] == s) why = "slot " + s + " offered twice";
            if (why == null) offered.add(inventory[s]);
        }
        if (why != null) {
            print("bot offer rejected: " + why);
            closeTrade(2);
            return;
        }
        botOfferGold = gold;
        botOfferSlots = slots;
        botState = 1;
        print("bot offers " + gold + " gold" + list(offered));
        if (partnerState == 2) {   // a changed offer takes back the other side's confirmation
            partnerState = 1;
            print("(" + partner.name + "'s confirmation taken back)");
            sendPartner();
        }
    }

    private void partnerOffer(Player p, String[] w) {
        int gold = Integer.parseInt(w[2]);
        Map<Integer, Integer> wanted = new LinkedHashMap<Integer, Integer>();
        for (int i = 3; i < w.length; i += 2) {
            int item = item(w[i]), n = Integer.parseInt(w[i + 1]);
            if (item < 0 || n <= 0) { print("no item " + w[i] + " or bad count " + n); return; }
            wanted.put(item, n + (wanted.containsKey(item) ? wanted.get(item) : 0));
        }
        if (gold < 0 || gold > p.gold) { print(p.name + " has " + p.gold + " gold, cannot offer " + gold); return; }
        List<Stack> offer = new ArrayList<Stack>();
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            int item = e.getKey(), n = e.getValue(), has = count(p.inventory, item);
            if (has < n) { print(p.name + " has only " + has + " " + ITEM_NAMES[item]); return; }
            for (int i = 0; i < (STACKABLE[item] ? 1 : n); i++) offer.add(new Stack(item, STACKABLE[item] ? n : 1));
        }
        if (offer.size() > TRADE_SLOTS) { print("at most " + TRADE_SLOTS + " stacks in an offer"); return; }
        partnerGold = gold;
        partnerOffer = offer;
        partnerState = 1;
        print(p.name + " offers " + gold + " gold" + list(offer));
        if (botState == 2) {
            botState = 1;
            print("(the bot's confirmation taken back)");
        }
        sendPartner();
    }

    /** Both confirmed: checks both sides can pay and hold, then swaps. */
    private void completeTrade() {
        Player p = partner;
        String why = botGold < botOfferGold ? "the bot has only " + botGold + " gold"
                : p.gold < partnerGold ? p.name + " has only " + p.gold + " gold" : null;
        Stack[] after = new Stack[SLOTS];
        for (int i = 0; i < SLOTS; i++) after[i] = inventory[i] == null ? null : inventory[i].copy();
        List<Stack> given = new ArrayList<Stack>();
        for (short s : botOfferSlots) {
            if (s == -1 || why != null) continue;
            if (after[s] == null) why = "the bot's slot " + s + " is empty now";
            given.add(after[s]);
            after[s] = null;
        }
        for (Stack s : partnerOffer) {
            int needed = 0;
            for (Stack o : partnerOffer) needed += o.item == s.item ? o.count : 0;
            if (why == null && count(p.inventory, s.item) < needed) why = p.name + " has not got " + needed + " " + ITEM_NAMES[s.item];
            if (why == null && !add(after, s.item, s.count)) why = "the bot's inventory is full";
        }
        if (why != null) {
            print("trade with " + p.name + " failed: " + why);
            closeTrade(2);
            return;
        }
        for (Stack s : partnerOffer) take(p.inventory, s.item, s.count);
        for (Stack s : given) add(p.inventory, s.item, s.count);
        inventory = after;
        botGold += partnerGold - botOfferGold;
        p.gold += botOfferGold - partnerGold;
        print("trade with " + p.name + " done: the bot gave " + botOfferGold + " gold" + list(given)
                + "; got " + partnerGold + " gold" + list(partnerOffer));
        sendInventory();
        sendSelf();
        closeTrade(0);
    }

    // ---- inventories and look-ups ----

    static short[] emptySlots() {
        short[] slots = new short[TRADE_SLOTS];
        Arrays.fill(slots, (short) -1);
        return slots;
    }

    static int emptySlot(Stack[] slots) {
        for (int i = 0; i < slots.length; i++) if (slots[i] == null) return i;
        return -1;
    }

    /** Adds to slots: onto the stack of a stackable item, else into the first empty slot; false if full. */
    static boolean add(Stack[] slots, int item, int count) {
        for (Stack s : slots) {
            if (STACKABLE[item] && s != null && s.item == item) {
                s.count += count;
                return true;
            }
        }
        int free = emptySlot(slots);
        if (free >= 0) slots[free] = new Stack(item, count);
        return free >= 0;
    }

    /** Adds to a player's list: a stackable item joins its stack, other items go in one piece each. */
    static void add(List<Stack> stacks, int item, int count) {
        for (Stack s : stacks) {
            if (STACKABLE[item] && s.item == item) {
                s.count += count;
                return;
            }
        }
        for (int i = 0; i < (STACKABLE[item] ? 1 : count); i++) stacks.add(new Stack(item, STACKABLE[item] ? count : 1));
    }

    static void take(List<Stack> stacks, int item, int count) {
        for (int i = 0; i < stacks.size() && count > 0; i++) {
            Stack s = stacks.get(i);
            if (s.item != item) continue;
            int n = Math.min(count, s.count);
            s.count -= n;
            count -= n;
            if (s.count == 0) stacks.remove(i--);
        }
    }

    static int count(Iterable<Stack> stacks, int item) {
        int n = 0;
        for (Stack s : stacks) if (s != null && s.item == item) n += s.count;
        return n;
    }

    static String list(Iterable<Stack> stacks) {
        StringBuilder b = new StringBuilder();
        for (Stack s : stacks) b.append(", ").append(s);
        return b.toString();
    }

    /** An item by name (any case) or by id; -1 if none. */
    static int item(String nameOrId) {
        for (int i = 1; i < ITEM_NAMES.length; i++) {
            if (ITEM_NAMES[i].equalsIgnoreCase(nameOrId) || String.valueOf(i).equals(nameOrId)) return i;
        }
        return -1;
    }

    static String mapName(int map) { return "Map" + map; }

    static int clamp(int v) { return Math.max(0, Math.min(2000, v)); }

    Player player(String name) {
        for (Player p : players) if (p.name.equalsIgnoreCase(name)) return p;
        return null;
    }

    Player playerById(int id) {
        for (Player p : players) if (p.id == id) return p;
        return null;
    }

    // ---- the console ----

    private synchronized void print(String line) {
        log.add(line);
        System.out.println(line);
        if (echo != null) echo.append(line).append('\n');
    }

    /** Runs one console line and returns what it printed. */
    public synchronized String command(String line) {
        echo = new StringBuilder();
        try {
            run(line.replaceFirst("^\\s+", ""));
        } catch (RuntimeException e) {
            print("bad command: " + e);
        }
        String printed = echo.toString();
        echo = null;
        return printed;
    }

    private void run(String line) {
        String[] w = line.trim().split("\\s+");
        String cmd = w[0].toLowerCase();
        if (cmd.isEmpty()) return;
        if (cmd.equals("help")) {
            print("appear NAME [X Y] | leave NAME | move NAME X Y | say NAME TEXT | whisper NAME TEXT | invite NAME"
                    + " | accept NAME | decline NAME | offer NAME GOLD [ITEM COUNT]... | confirm NAME | cancel NAME"
                    + " | give NAME ITEM COUNT | spawn X Y [HP] | hurt N | image ID | status | help");
        } else if (cmd.equals("status")) {
            status();
        } else if (cmd.equals("spawn") && (w.length == 3 || w.length == 4)) {
            Monster m = new Monster();
            m.id = nextMonsterId++;
            m.x = Integer.parseInt(w[1]);
            m.y = Integer.parseInt(w[2]);
            m.health = w.length > 3 ? Integer.parseInt(w[3]) : 30;
            monsters.put(m.id, m);
            print("monster " + m.id + " at " + m.x + "," + m.y + ", health " + m.health);
            sendMonster(m);
        } else if (cmd.equals("hurt") && w.length == 2) {
            botHealth = Math.max(0, botHealth - Integer.parseInt(w[1]));
            print("bot health " + botHealth);
            sendSelf();
        } else if (cmd.equals("image") && w.length == 2) {
            int id = Integer.parseInt(w[1]);
            print("image " + id + " pushed");
            sendImage(1, id);
        } else if (cmd.equals("appear") && (w.length == 2 || w.length == 4)) {
            Player p = player(w[1]);
            if (p == null) {
                p = new Player();
                p.id = nextPlayerId++;
                p.name = w[1];
                add(p.inventory, 3, 5);
                add(p.inventory, 1, 3);
                players.add(p);
            }
            p.x = w.length == 4 ? Integer.parseInt(w[2]) : botX + 10;
            p.y = w.length == 4 ? Integer.parseInt(w[3]) : botY;
            print(p.name + " (" + p.id + ") appears at " + p.x + "," + p.y);
            sendPlayer(p);
        } else if (w.length < 2 || !Arrays.asList("leave", "move", "say", "whisper", "invite", "accept", "decline",
                "offer", "confirm", "cancel", "give").contains(cmd)) {
            print("unknown command: " + line + " (help lists them)");
        } else if (player(w[1]) == null) {
            print("no player " + w[1]);
        } else if (cmd.equals("say") || cmd.equals("whisper")) {
            Player p = player(w[1]);
            int start = line.indexOf(w[1], w[0].length()) + w[1].length() + 1;   // the text after "say NAME ",
            // verbatim, leading spaces kept; "\n" typed on the console is a line break
            String text = (start < line.length() ? line.substring(start) : "").replace("\\n", "\n");
            print(p.name + (cmd.equals("say") ? " says: [" : " whispers: [") + text + "]");
            send(cmd.equals("say") ? 7 : 8, d -> {
                d.writeUTF(p.name);
                d.writeUTF(text);
            });
        } else {
            actAs(player(w[1]), cmd, w);
        }
    }

    /** The console commands played by player p. */
    private void actAs(Player p, String cmd, String[] w) {
        boolean trading = partner == p || requested == p || invitedBy == p;
        if (cmd.equals("leave")) {
            if (trading) closeTrade(1);
            players.remove(p);
            print(p.name + " leaves");
            send(4, d -> d.writeInt(p.id));
        } else if (cmd.equals("move") && w.length == 4) {
            p.x = Integer.parseInt(w[2]);
            p.y = Integer.parseInt(w[3]);
            print(p.name + " moves to " + p.x + "," + p.y);
            sendPlayer(p);
        } else if (cmd.equals("invite")) {
            if (partner != null) { print("the bot is already trading with " + partner.name); return; }
            invitedBy = p;
            print(p.name + " invites the bot to trade");
            send(9, d -> {
                d.writeInt(p.id);
                d.writeUTF(p.name);
            });
        } else if (cmd.equals("accept") || cmd.equals("decline")) {
            if (requested != p) { print("the bot has not asked " + p.name + " to trade"); return; }
            boolean ok = cmd.equals("accept");
            if (ok) openTrade(p);
            requested = null;
            print(p.name + (ok ? " accepts" : " declines") + " the bot's trade request");
            send(10, d -> d.writeBoolean(ok));
        } else if (partner != p && (cmd.equals("offer") || cmd.equals("confirm"))) {
            print("no trade open with " + p.name);
        } else if (cmd.equals("offer") && w.length >= 3 && w.length % 2 == 1) {
            partnerOffer(p, w);
        } else if (cmd.equals("confirm")) {
            partnerState = 2;
            print(p.name + " confirms");
            sendPartner();
            if (botState == 2) completeTrade();
        } else if (cmd.equals("cancel")) {
            print(trading ? p.name + " cancels the trade" : "no trade with " + p.name);
            if (trading) closeTrade(1);
        } else if (cmd.equals("give") && w.length == 4) {
            int item = item(w[2]), n = Integer.parseInt(w[3]);
            if (item < 0 || n <= 0) { print("no item " + w[2] + " or bad count " + n); return; }
            add(p.inventory, item, n);
            print(p.name + " now has " + count(p.inventory, item) + " " + ITEM_NAMES[item]);
        } else {
            print("bad arguments: " + String.join(" ", w) + " (help lists them)");
        }
    }

    private void status() {
        StringBuilder slots = new StringBuilder();
        for (int i = 0; i < SLOTS; i++) if (inventory[i] != null) slots.append(' ').append(i).append(':').append(inventory[i]);
        print("bot: " + mapName(botMap) + " zone " + botZone + " at " + botX + "," + botY + ", gold " + botGold
                + ", health " + botHealth + ", inventory" + slots + (client == null ? " (no client)" : ""));
        for (Player p : players) {
            print("player " + p.id + " " + p.name + " at " + p.x + "," + p.y + ", gold " + p.gold + list(p.inventory));
        }
        for (Monster m : monsters.values()) print("monster " + m.id + " at " + m.x + "," + m.y + ", health " + m.health);
        if (partner != null) {
            List<Stack> offered = new ArrayList<Stack>();
            for (short s : botOfferSlots) if (s >= 0 && inventory[s] != null) offered.add(inventory[s]);
            print("trade with " + partner.name + ": bot offers " + botOfferGold + " gold" + list(offered) + " (state "
                    + botState + "); " + partner.name + " offers " + partnerGold + " gold" + list(partnerOffer)
                    + " (state " + partnerState + ")");
        } else if (requested != null || invitedBy != null) {
            print("trade: " + (requested != null ? "the bot asked " + requested.name : invitedBy.name + " invited the bot"));
        } else {
            print("no trade");
        }
    }

    // ---- for tests ----

    public synchronized int botGold() { return botGold; }
    public synchronized int botHealth() { return botHealth; }
    public synchronized int botX() { return botX; }
    public synchronized int botY() { return botY; }
    public synchronized int botMap() { return botMap; }
    public synchronized int botZone() { return botZone; }
    public synchronized int botCount(String itemName) { return count(Arrays.asList(inventory), item(itemName)); }

    public synchronized int playerGold(String name) { return player(name) == null ? -1 : player(name).gold; }
    public synchronized int monsterHealth(int id) { return monsters.containsKey(id) ? monsters.get(id).health : -1; }

    public synchronized int playerCount(String name, String itemName) {
        return player(name) == null ? -1 : count(player(name).inventory, item(itemName));
    }

    /** Polls log for a line containing fragment; true as soon as one is there, false after ms. */
    public boolean waitFor(String fragment, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            synchronized (log) {
                for (String line : log) if (line.contains(fragment)) return true;
            }
            if (System.currentTimeMillis() >= end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    public static void main(String[] args) throws Exception {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 7070);
        server.start();
        server.print("listening on " + server.port());
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = stdin.readLine()) != null; ) server.command(line);
        while (true) Thread.sleep(Long.MAX_VALUE);   // no console any more: keep serving
    }
}
