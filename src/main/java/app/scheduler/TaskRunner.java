/*
 * Runs one queued trade at a time inside the game client. handleCommand or start queues a request
 * by setting owner, the mode flags and pending. The next step call then runs it, once the
 * character is on the map and zone recorded by reset: it finds the requesting player and runs one
 * trade with them. runAlternate prices the partner's offered items from Roster entries and offers
 * gold. runSequence offers the listed inventory items and requires the partner's amount to reach a
 * computed total. Both drive the trade through shared Console state, stop on the static aborted
 * flag or on timeouts, and report each failure to owner.
 */
package app.scheduler;
import app.game.*;

/**
 * Holds at most one pending request. The Task base class supplies mapId, zoneId, moveTo, sleep and
 * the done flag used here.
 */
public final class TaskRunner extends Task {
    /**
     * Shared by all instances and reset at the start of each trade run. Every wait loop in both
     * trade methods checks it and gives up with a report to owner once it is true.
     */
    public static boolean aborted;
    /**
     * Name of the player who queued the request. step looks this exact name up in Console.players,
     * and every report from a trade goes to it.
     */
    private String owner;
    /**
     * When true, step calls runAlternate, otherwise runSequence. start always sets it true, since
     * constants[0] is 1.
     */
    private boolean sequential;
    /**
     * Set when a request is queued. step runs a trade only while it is set and resets it
     * afterwards, and handleCommand parses new requests only while it is not set.
     */
    private boolean pending;
    /**
     * Read only by runAlternate. When set, that method waits for a trade window to open instead of
     * requesting one. start sets it from constants[0], while the Roster.anyBuying branch of
     * handleCommand sets it from constants[1].
     */
    private boolean waitFirst;
    /**
     * Parallel to counts: element i is a RecordEntry and counts element i is the Integer quantity
     * requested for it. Only runSequence reads them, and null means it offers no items.
     */
    private ObjectList items;
    private ObjectList counts;
    /**
     * Position recorded by reset. While idle, step moves the character back here whenever it has
     * drifted.
     */
    private int savedX;
    private int savedY;
    /**
     * Time of the last Roster.describe() send. reset sets it to zero, so the first idle step at
     * home sends at once if the text is non-empty.
     */
    private long lastRefreshTime;
    /**
     * Small integer table filled once by fillConstants. Index 0 is 1, index 3 is -1 and index 5 is
     * 2; indexes 0 and 5 serve as the first-step and second-step trade states. Index 2 gives the
     * length of the slot arrays and the limit on slots a request may use.
     */
    private static int[] constants;

    static {
        // Runs when the class loads, so constants is filled before any instance method reads it.
        Static.regClass(134);
        cinitclone();
    }

    /**
     * Allocates a fresh array on each call; cinitclone calls it from the static initializer.
     */
    private static void fillConstants() {
        constants = new int[6];
        constants[0] = " ".length();
        constants[1] = (0x45 ^ 0x53 ^ (0xb6 ^ 0xbe)) & (144 + 98 - 95 + 41 ^ 155 + 31 - 69 + 45 ^ -" ".length());
        constants[2] = 104 + 83 - 163 + 156 ^ 144 + 138 - 148 + 50;
        constants[3] = -" ".length();
        constants[4] = -(~0xdc9 & 0x4ddd) & (~0x1400 & 0x57fb);
        constants[5] = "  ".length();
    }

    /**
     * Queues a runAlternate trade that waits for the partner to open it, but only when
     * Roster.anyBuying() is true; targetId is passed straight to setMode. Otherwise the controller
     * state is cleared and the player gets a message, and pending keeps its previous value.
     */
    public final void start(final String playerName, final int targetId) {
        if (Roster.anyBuying()) {
            Client.controller().setMode(targetId);
            this.owner = playerName;
            this.sequential = constants[0] != 0;
            this.waitFirst = constants[0] != 0;
            this.items = null;
            this.counts = null;
            this.pending = constants[0] != 0;
            return;
        }
        Client.controller().clearState();
        Config.report(playerName, Messages.get(""));
    }

    @Override
    public final String toString() {
        return Messages.get("");
    }

    /**
     * Records the current map, zone and position as home; step returns to them while idle. pending
     * is reset here, so a request queued before reset is dropped, and Roster.cursor is set to -1.
     */
    public final void reset() {
        super.reset();
        this.mapId = app.game.Config.mapId;
        this.zoneId = app.game.Config.zoneId;
        this.savedX = Game2.current().x;
        this.savedY = Game2.current().y;
        this.lastRefreshTime = 0L;
        this.pending = constants[1] != 0;
        Roster.cursor = constants[3];
    }

    /**
     * One pass of the task loop. Off the home map or zone it only calls moveTo; at home it either
     * runs the queued trade or does idle upkeep.
     */
    public final void step() {
        // If done is already flagged, setDone is called with true and nothing else happens on this
        // pass.
        if (Task.isDone()) {
            Task.setDone(constants[0] != 0);
            return;
        }
        // Trades and upkeep happen only on the map and zone recorded by reset.
        if (this.mapId == app.game.Config.mapId && this.zoneId == app.game.Config.zoneId) {
            if (this.pending) {
                final String playerName = this.owner;
                int i = constants[1];
                Game player;
                // look up the requesting player among the known players
                while (true) {
                    // Linear search with a case-sensitive equals on name; player stays null when
                    // no name matches.
                    if (i >= Console.players.size()) {
                        player = null;
                        "".length();
                        if ((151 + 108 - 162 + 92 ^ 139 + 169 - 286 + 163) == 0) {
                            return;
                        }
                        break;
                    }
                    Game p;
                    if (!(p = (Game) Console.players.elementAt(i)).name.equals(playerName)) {
                        i++;
                        "".length();
                        if ((0xa2 ^ 0xa6) == 0) {
                            return;
                        }
                        continue;
                    }
                    player = p;
                    "".length();
                    if (((0xfd ^ 0xc2 ^ (0x3b ^ 0x50)) & (0xc8 ^ 0xbb ^ (0x4f ^ 0x68) ^ -" ".length())) != 0) {
                        return;
                    }
                    break;
                }
                // The requester is not in view, so the report includes the current map name and
                // zone id. pending is then reset, which means the request is not retried.
                if (player == null) {
                    if (this.owner != null) {
                        Config.report(this.owner, Messages.get("") + app.game.Config.mapNames[app.game.Config.mapId]
                                + Messages.get("") + app.game.Config.zoneId + Messages.get(""));
                    }
                    this.pending = constants[1] != 0;
                    "".length();
                    if (" ".length() != " ".length()) {
                        return;
                    }
                    return;
                }
                // Each trade method returns by itself on success or failure. The half-second sleep
                // and the reset of pending follow in both cases, so each request whose player is
                // found gets one attempt.
                if (this.sequential) {
                    this.runAlternate(player);
                    "".length();
                    if (-(0xc1 ^ 0xb5 ^ (0x67 ^ 0x17)) > 0) {
                        return;
                    }
                } else {
                    this.runSequence(player);
                }
                Task.sleep(500L);
                this.pending = constants[1] != 0;
                return;
            }
            // Idle upkeep: snap back to the saved position, then send the Roster description no
            // more often than once every 5000 ms.
            if (Game2.current().x != this.savedX || Game2.current().y != this.savedY) {
                Game2.setPos(this.savedX, this.savedY);
                "".length();
                Task.sleep(500L);
            }
            String text;
            // lastRefreshTime is updated only after a send, so an empty description is fetched
            // again on the next pass.
            if (System.currentTimeMillis() - this.lastRefreshTime >= 5000L && !(text = Roster.describe()).equals("")) {
                Client.controller().sendText(text);
                this.lastRefreshTime = System.currentTimeMillis();
            }
            return;
        }
        this.moveTo(this.mapId, this.zoneId, constants[3], constants[3]);
    }

    /**
     * The partner offers items and this side offers gold. The method waits for or requests the
     * trade, prices the partner's items from Roster entries, checks holding limits and gold,
     * offers the total, then confirms. buildSlots is never filled, so this side offers no items.
     */
    private void runAlternate(final Game partner) {
        final Action[] buildSlots = new Action[constants[2]];
        // Reset before any waiting, so an abort raised during an earlier trade does not end this
        // one.
        TaskRunner.aborted = constants[1] != 0;
        ready: {
            // With waitFirst set, it polls once a second for up to 10 s and continues once
            // Console.inTrade is true. If time runs out, it returns without a report.
            if (this.waitFirst) {
                final long t2 = System.currentTimeMillis();
                do {
                    if (Console.inTrade && System.currentTimeMillis() - t2 < 10000L) {
                        break ready;
                    }
                    Task.sleep(1000L);
                    "".length();
                } while (System.currentTimeMillis() - t2 < 10000L);
                return;
            }
            // Without waitFirst, this side requests the trade itself, but only when the partner's
            // position passes isValidPos.
            if (!Game2.isValidPos(partner.x, partner.y)) {
                Config.report(this.owner, Messages.get(""));
                return;
            }
            Client.controller().requestTrade(partner.id);
            // With no reply, flash is sent only when a trade window is open, followed by a
            // one-second pause, and the failure is reported.
            if (!Checks.awaitReply()) {
                if (Console.inTrade) {
                    Client.controller().flash();
                    Task.sleep(1000L);
                }
                Config.report(this.owner, Messages.get(""));
                return;
            }
        }
        // Polls every 200 ms, for up to 20 s from here, until partnerState becomes 1. An abort or
        // a timeout ends the trade with a report.
        final long t = System.currentTimeMillis();
        // wait for the other side to reach the first step
        while (Console.trade().partnerState != constants[0]) {
            if (!TaskRunner.aborted && System.currentTimeMillis() - t < 20000L) {
                Task.sleep(200L);
                "".length();
                if (null != null) {
                    return;
                }
                continue;
            }
            if (Console.inTrade) {
                Client.controller().flash();
                Task.sleep(1000L);
            }
            Config.report(this.owner, Messages.get(""));
            return;
        }
        // Partner slots are merged per RecordEntry: cachedPieces holds the distinct entries and
        // cachedCounts the running quantity at the same index. For example, a stack of 5 of item A
        // plus two single units of item B gives entries [A, B] with counts [5, 2].
        final ObjectList cachedPieces = new ObjectList();
        final ObjectList cachedCounts = new ObjectList();
        int i = constants[1];
        while (i < Console.partnerItems.length) {
            if (Console.partnerItems[i] != null) {
                RecordEntry it;
                // Any slot whose item has no Roster entry, or whose entry is not buying, rejects
                // the whole trade; the report includes the slot number.
                if ((it = Roster.findById(Console.partnerItems[i].item.id)) == null || !it.isBuying()) {
                    if (Console.inTrade) {
                        Client.controller().flash();
                        Task.sleep(1000L);
                    }
                    Config.report(this.owner, Messages.get("") + i + Messages.get(""));
                    return;
                }
                int n;
                // For a stackable item the quantity is read from the slot's index field; every
                // other slot counts as one unit.
                if (Console.partnerItems[i].item.stackable) {
                    n = Console.partnerItems[i].index;
                    "".length();
                    if (" ".length() <= 0) {
                        return;
                    }
                } else {
                    n = constants[0];
                }
                final int amount = n;
                if (cachedPieces.contains(it)) {
                    final int idx = cachedPieces.indexOf(it);
                    final int sum = ((Integer) cachedCounts.elementAt(idx)).intValue() + amount;
                    cachedCounts.setElementAt(new Integer(sum), idx);
                    "".length();
                    if ((149 + 127 - 252 + 140 ^ 106 + 46 - 44 + 52) < "   ".length()) {
                        return;
                    }
                } else {
                    cachedPieces.addElement(it);
                    cachedCounts.addElement(new Integer(amount));
                }
            }
            i++;
            "".length();
            if (" ".length() == "  ".length()) {
                return;
            }
        }
        // An offer with no items reports and returns before any gold is offered.
        if (cachedPieces.size() == 0) {
            if (Console.inTrade) {
                Client.controller().flash();
                Task.sleep(1000L);
            }
            Config.report(this.owner, Messages.get(""));
            return;
        }
        int total = constants[1];
        int j = constants[1];
        while (j < cachedPieces.size()) {
            final RecordEntry it2 = (RecordEntry) cachedPieces.elementAt(j);
            final int amt = (Integer) cachedCounts.elementAt(j);
            // Rejects the trade when current holdings of the item plus the incoming amount would
            // go past the entry's expiry field.
            if (Game2.countItem(it2.owner.id) + amt > it2.expiry) {
                if (Console.inTrade) {
                    Client.controller().flash();
                    Task.sleep(1000L);
                }
                Config.report(this.owner, it2.owner.name + Messages.get(""));
                return;
            }
            // Each entry adds amt * score * constants[4] / hits in int arithmetic. The
            // multiplication comes first, so each entry's share is truncated once before it is
            // summed.
            total += amt * it2.score * constants[4] / it2.hits;
            j++;
            "".length();
            if ("   ".length()
                    < (("  ".length() ^ (0x7e ^ 0x5d)) & (112 + 74 - 170 + 136 ^ 113 + 53 - 152 + 171 ^ -" ".length()))) {
                return;
            }
        }
        // The total must not exceed the character's current gold. On this failure there is no
        // pause after flash.
        if (total > Game2.current().gold) {
            if (Console.inTrade) {
                Client.controller().flash();
            }
            Config.report(this.owner, Messages.get(""));
            return;
        }
        // Publishes the offer in this order: ownAmount and offeredItems in Console, then the
        // controller call, then ownState 1 to mark the local first step.
        Console.trade().ownAmount = total;
        Console.offeredItems = buildSlots;
        Client.controller().apply(total, buildSlots);
        Console.trade().ownState = constants[0];
        // Waits a fixed 5 s before confirming; an abort during that time ends the trade with a
        // report.
        final long t0 = System.currentTimeMillis();
        while (System.currentTimeMillis() - t0 < 5000L) {
            if (TaskRunner.aborted) {
                Config.report(this.owner, Messages.get(""));
                return;
            }
            Task.sleep(200L);
            "".length();
            if (((0x82 ^ 0x8b) & ~(7 ^ 0xe)) != ((0x40 ^ 0x16) & ~(0x30 ^ 0x66))) {
                return;
            }
        }
        // Second step: finish, set ownState to 2, then wait until partnerState is at least 2. The
        // deadline is still counted from t0, so after the 5 s hold about 15 s remain.
        Client.controller().finish();
        Console.trade().ownState = constants[5];
        while (Console.trade().partnerState < constants[5]) {
            if (!TaskRunner.aborted && System.currentTimeMillis() - t0 < 20000L) {
                Task.sleep(200L);
                "".length();
                if (null != null) {
                    return;
                }
                continue;
            }
            if (Console.inTrade) {
                Client.controller().flash();
                Task.sleep(1000L);
            }
            Config.report(this.owner, Messages.get(""));
            return;
        }
    }

    /**
     * This side offers the items in items and counts and expects gold. It first gathers the
     * inventory slots to offer, then requests the trade and offers them. Before confirming, it
     * checks that partnerAmount reaches the computed total and that every partner item has a
     * Roster entry.
     */
    private void runSequence(final Game partner) {
        // s collects the slots to offer, filled from the front through idx. handleCommand keeps a
        // request's slot count within this length.
        final Action[] s = new Action[constants[2]];
        int idx = constants[1];
        int total = constants[1];
        // Becomes 1 once a stack has been split with sendPair. After that, the failure paths from
        // the trade request onward call cancel and Checks.clear before returning.
        int needToWait = constants[1];
        if (this.items != null) {
            int i = constants[1];
            while (i < this.items.size()) {
                final RecordEntry it = (RecordEntry) this.items.elementAt(i);
                final int amt = (Integer) this.counts.elementAt(i);
                // A stackable item is split: sendPair gets the found stack's slot index and the
                // amount. After Checks.clear, the stack holding exactly that amount is looked up
                // and offered as one slot.
                if (it.owner.stackable) {
                    Action tmp;
                    if ((tmp = Game2.findItem(it.owner.id)) == null) {
                        Config.report(this.owner, Messages.get(""));
                        return;
                    }
                    Client.controller().sendPair(tmp.index, amt);
                    Checks.clear();
                    "".length();
                    Action tmp2;
                    if ((tmp2 = Game2.findStack(it.owner.id, amt)) == null) {
                        Config.report(this.owner, Messages.get(""));
                        return;
                    }
                    s[idx++] = tmp2;
                    needToWait = constants[0];
                    "".length();
                    if (((0x70 ^ 0x5a ^ (0xb2 ^ 0xbd)) & (94 + 180 - 135 + 42 ^ 11 + 26 - 6 + 113 ^ -" ".length())) < 0) {
                        return;
                    }
                } else {
                    // Non-stackable items need one inventory slot per unit, and k only moves
                    // forward, so no slot is taken twice. For amt 3 with matches at slots 2, 5 and
                    // 9, s gets those three and found ends at 3. Too few matches reports and
                    // returns.
                    final Game gs = Game2.current();
                    int found = constants[1];
                    int k = constants[1];
                    // collect one matching slot for each requested unit
                    findLoop:
                    while (found < amt) {
                        while (k < gs.inventory.length) {
                            Action tmp2;
                            if ((tmp2 = gs.inventory[k]) != null && tmp2.item.id == it.owner.id) {
                                s[idx++] = tmp2;
                                k++;
                                "".length();
                                if (((101 + 81 - 64 + 16 ^ 70 + 104 - 106 + 89)
                                        & (6 + 129 - 75 + 75 ^ 2 + 135 - 26 + 45 ^ -" ".length())) != 0) {
                                    return;
                                }
                                found++;
                                "".length();
                                if (((0xd ^ 0x4e) & ~(0x50 ^ 0x13)) != 0) {
                                    return;
                                }
                                continue findLoop;
                            }
                            k++;
                            "".length();
                            if (-" ".length() >= 0) {
                                return;
                            }
                        }
                        Config.report(this.owner, Messages.get(""));
                        return;
                    }
                }
                // Minimum price for the entry: amt * id * constants[4] / size in int arithmetic,
                // summed over all entries.
                total += amt * it.id * constants[4] / it.size;
                i++;
                "".length();
                if (((0x8d ^ 0xc6 ^ (0x10 ^ 0x4a)) & (0x71 ^ 0x67 ^ (0x58 ^ 0x5f) ^ -" ".length())) != 0) {
                    return;
                }
            }
            // A total of zero is raised to 1, so the later partnerAmount check still requires the
            // partner to put something in.
            if (total == 0) {
                total = constants[0];
            }
        }
        // Reset before the trade starts, so an abort from an earlier trade does not end this one.
        TaskRunner.aborted = constants[1] != 0;
        // With an invalid partner position it reports. It cancels only when a stack was split;
        // otherwise it reaches the end of the method without trading.
        if (!Game2.isValidPos(partner.x, partner.y)) {
            Config.report(this.owner, Messages.get(""));
            if (needToWait != 0) {
                Client.controller().cancel();
                Checks.clear();
                "".length();
                return;
            }
        } else {
            Client.controller().requestTrade(partner.id);
            if (!Checks.awaitReply()) {
                if (Console.inTrade) {
                    Client.controller().flash();
                    Task.sleep(1000L);
                }
                if (needToWait != 0) {
                    Client.controller().cancel();
                    Checks.clear();
                    "".length();
                }
                Config.report(this.owner, Messages.get(""));
                return;
            }
            // Copies s into offeredItems and nulls each offered slot in the local inventory array,
            // so the items no longer show there. The bounds check skips any slot whose index falls
            // outside the inventory.
            Console.trade().ownAmount = constants[1];
            Console.offeredItems = new Action[constants[2]];
            int k = constants[1];
            while (k < constants[2]) {
                Console.offeredItems[k] = s[k];
                if (s[k] != null && s[k].index >= 0 && s[k].index < Game2.current().inventory.length) {
                    final int index = s[k].index;
                    Game2.current().inventory[index] = null;
                }
                k++;
                "".length();
                if (((0x4b ^ 0x77) & ~(0x97 ^ 0xab)) != 0) {
                    return;
                }
            }
            Client.controller().apply(constants[1], s);
            Console.trade().ownState = constants[0];
            final long t0 = System.currentTimeMillis();
            // Waits up to 20 s from t0 for the partner to reach the first step.
            while (Console.trade().partnerState != constants[0]) {
                if (!TaskRunner.aborted && System.currentTimeMillis() - t0 < 20000L) {
                    Task.sleep(200L);
                    "".length();
                    if ((38 + 81 - 13 + 60 ^ 2 + 74 - 26 + 112) > (35 + 85 - 71 + 95 ^ 128 + 133 - 116 + 3)) {
                        return;
                    }
                    continue;
                }
                if (Console.inTrade) {
                    Client.controller().flash();
                    Task.sleep(1000L);
                }
                if (needToWait != 0) {
                    Client.controller().cancel();
                    Checks.clear();
                    "".length();
                }
                Config.report(this.owner, Messages.get(""));
                return;
            }
            // t1 starts both later timers, so the 6 s hold and the 20 s deadline for the second
            // step count from when the partner reached the first step.
            final long t1 = System.currentTimeMillis();
            // Checked once, right after the first step: the partner's amount must be at least
            // total.
            if (Console.trade().partnerAmount < total) {
                if (Console.inTrade) {
                    Client.controller().flash();
                    Task.sleep(1000L);
                }
                if (needToWait != 0) {
                    Client.controller().cancel();
                    Checks.clear();
                    "".length();
                }
                Config.report(this.owner, Messages.get(""));
                return;
            }
            // Every item the partner added must have a Roster entry; unlike runAlternate, whether
            // the entry is buying is not checked.
            int i = constants[1];
            while (i < Console.partnerItems.length) {
                if (Console.partnerItems[i] != null && Roster.findById(Console.partnerItems[i].item.id) == null) {
                    if (Console.inTrade) {
                        Client.controller().flash();
                        Task.sleep(1000L);
                    }
                    if (needToWait != 0) {
                        Client.controller().cancel();
                        Checks.clear();
                        "".length();
                    }
                    Config.report(this.owner, Messages.get(""));
                    return;
                }
                i++;
                "".length();
                if ((117 + 22 - 49 + 39 ^ 56 + 65 - 53 + 65)
                        < ((0xc6 ^ 0xa7 ^ 96 + 16 - 96 + 111) & (2 ^ 0x2e ^ (0x12 ^ 0x20) ^ -" ".length()))) {
                    return;
                }
            }
            // Fixed 6 s hold before confirming; an abort during it cancels any split and reports.
            while (System.currentTimeMillis() - t1 < 6000L) {
                if (TaskRunner.aborted) {
                    if (needToWait != 0) {
                        Client.controller().cancel();
                        Checks.clear();
                        "".length();
                    }
                    Config.report(this.owner, Messages.get(""));
                    return;
                }
                Task.sleep(200L);
                "".length();
                if (((0x81 ^ 0xa9) & ~(0x94 ^ 0xbc)) != 0) {
                    return;
                }
            }
            // Second step, as in runAlternate: finish, set ownState to 2, then wait for
            // partnerState of at least 2 until 20 s after t1.
            Client.controller().finish();
            Console.trade().ownState = constants[5];
            while (Console.trade().partnerState < constants[5]) {
                if (!TaskRunner.aborted && System.currentTimeMillis() - t1 < 20000L) {
                    Task.sleep(200L);
                    "".length();
                    if (" ".length() != " ".length()) {
                        return;
                    }
                    continue;
                }
                if (Console.inTrade) {
                    Client.controller().flash();
                    Task.sleep(1000L);
                }
                if (needToWait != 0) {
                    Client.controller().cancel();
                    Checks.clear();
                    "".length();
                }
                Config.report(this.owner, Messages.get(""));
                return;
            }
        }
    }

    /**
     * Parses a command from playerName. While nothing is pending, the command token selects a
     * name/amount list, an amount/name list, a trade with no listed items, or the Roster.anyBuying
     * trade; anything else sends help with Roster details. While a request is pending, a reply is
     * sent only when no trade window is open.
     */
    public final void handleCommand(final String playerName, final String args) {
        // Tokens are split on single spaces; pairs are read from index 1 onward.
        final String[] tok = Config.split(args, " ");
        if (!this.pending) {
            if (tok[constants[1]].toLowerCase().equals(Messages.get(""))) {
                final ObjectList agg = new ObjectList();
                final ObjectList counts = new ObjectList();
                int c = constants[1];
                int i = constants[0];
                // arguments come as name/amount pairs
                while (i < tok.length - constants[0]) {
                    final String name = tok[i];
                    final String s = tok[i + constants[0]];
                    pair: {
                        RecordEntry it;
                        // Entries with size 0 are treated like unknown names. A known entry is
                        // refused when current holdings of its item are at or below its offset.
                        if ((it = Roster.findByName(name)) != null && it.size > 0) {
                            if (it.size > 0 && Game2.countItem(it.owner.id) <= it.offset) {
                                Config.report(playerName, name + Messages.get(""));
                                "".length();
                                if ("   ".length() < -" ".length()) {
                                    return;
                                }
                            } else {
                                int num;
                                parsed: {
                                    try {
                                        // The amount must parse as a positive int. Zero or a
                                        // negative value reports a message, and a parse failure
                                        // reports with the name; in both cases that pair is
                                        // skipped and parsing goes on.
                                        if (!((num = Integer.parseInt(s)) <= 0)) {
                                            break parsed;
                                        }
                                        Config.report(playerName, Messages.get(""));
                                    } catch (Exception e) {
                                        "".length();
                                        Config.report(playerName, name + Messages.get(""));
                                        "".length();
                                        if (((0x87 ^ 0xb2) & ~(0x1d ^ 0x28)) != 0) {
                                            return;
                                        }
                                        break pair;
                                    }
                                    "".length();
                                    if (((0x37 ^ 8 ^ (0x3f ^ 0x3a))
                                            & (46 + 100 - 136 + 142 ^ 56 + 95 - 1 + 12 ^ -" ".length())) != 0) {
                                        return;
                                    }
                                    break pair;
                                }
                                "".length();
                                if ("   ".length() < -" ".length()) {
                                    return;
                                }
                                // The requested amount may not exceed amountForSale for the entry.
                                if (it.amountForSale() < num) {
                                    Config.report(playerName, name + Messages.get(""));
                                    "".length();
                                    if ((0x9e ^ 0x9a) <= ((0x43 ^ 0x6e) & ~(0x77 ^ 0x5a))) {
                                        return;
                                    }
                                } else {
                                    int ct;
                                    // Slot cost: a stackable item takes one slot whatever the
                                    // amount, and a non-stackable item takes num slots. For
                                    // example, with c at 2, three non-stackable units need 2 + 3 =
                                    // 5 to fit within constants[2].
                                    if (it.owner.stackable) {
                                        ct = constants[0];
                                        "".length();
                                        if ((0xc1 ^ 0xc5) < "   ".length()) {
                                            return;
                                        }
                                    } else {
                                        ct = num;
                                    }
                                    final int add = ct;
                                    // Going past the slot limit reports and breaks out of the pair
                                    // loop, so later pairs are not read; pairs already accepted
                                    // are kept.
                                    if (c + add > constants[2]) {
                                        Config.report(playerName, name + Messages.get(""));
                                        "".length();
                                        if (((0x6a ^ 0x79 ^ (0x57 ^ 0x66))
                                                & (9 + 5 - -38 + 96 ^ 174 + 56 - 113 + 65 ^ -" ".length())) > 0) {
                                            return;
                                        }
                                        break;
                                    }
                                    c += add;
                                    agg.addElement(it);
                                    // counts stores the requested quantity, not the slot cost.
                                    counts.addElement(new Integer(num));
                                    "".length();
                                    if ("   ".length() != "   ".length()) {
                                        return;
                                    }
                                }
                            }
                        } else {
                            Config.report(playerName, name + Messages.get(""));
                        }
                    }
                    i += 2;
                    "".length();
                    if ((0x19 ^ 0x1c) == 0) {
                        return;
                    }
                }
                // Queues the request only if at least one pair was accepted, replacing owner,
                // items and counts. waitFirst keeps its old value.
                if (agg.size() == 0) {
                    Config.report(playerName, Messages.get(""));
                    return;
                }
                this.owner = playerName;
                this.sequential = constants[1] != 0;
                this.items = agg;
                this.counts = counts;
                this.pending = constants[0] != 0;
                return;
            }
            if (!tok[constants[1]].toLowerCase().equals(Messages.get(""))) {
                // Queues a trade with no listed items, clearing items and counts.
                if (tok[constants[1]].toLowerCase().equals(Messages.get(""))) {
                    this.owner = playerName;
                    this.sequential = constants[1] != 0;
                    this.items = null;
                    this.counts = null;
                    this.pending = constants[0] != 0;
                    return;
                }
                // Queues the runAlternate trade, refused when Roster.anyBuying() is false. Unlike
                // start, waitFirst comes from constants[1] here.
                if (tok[constants[1]].toLowerCase().equals(Messages.get(""))) {
                    if (Roster.anyBuying()) {
                        this.owner = playerName;
                        this.sequential = constants[0] != 0;
                        this.waitFirst = constants[1] != 0;
                        this.items = null;
                        this.counts = null;
                        this.pending = constants[0] != 0;
                        return;
                    }
                    Config.report(playerName, Messages.get(""));
                    return;
                }
                // Unrecognised command: sends help lines with the Roster details and summary in
                // between.
                Config.report(playerName, Messages.get(""));
                Config.report(playerName, Messages.get(""));
                Roster.printDetails(playerName);
                Config.report(playerName, Messages.get(""));
                Roster.printSummary(playerName);
                Config.report(playerName, Messages.get(""));
                return;
            }
            // Same checks and slot limit as the other list branch, but each pair gives the amount
            // first and the name second.
            final ObjectList agg = new ObjectList();
            final ObjectList counts = new ObjectList();
            int c = constants[1];
            int i = constants[0];
            // arguments come as amount/name pairs
            while (i < tok.length - constants[0]) {
                final String s = tok[i];
                pair: {
                    final String name;
                    RecordEntry it;
                    if ((it = Roster.findByName(name = tok[i + constants[0]])) != null && it.size > 0) {
                        if (it.size > 0 && Game2.countItem(it.owner.id) <= it.offset) {
                            Config.report(playerName, name + Messages.get(""));
                            "".length();
                            if ("   ".length() <= 0) {
                                return;
                            }
                        } else {
                            int num;
                            parsed: {
                                try {
                                    if (!((num = Integer.parseInt(s)) <= 0)) {
                                        break parsed;
                                    }
                                    Config.report(playerName, Messages.get(""));
                                } catch (Exception e) {
                                    "".length();
                                    Config.report(playerName, name + Messages.get(""));
                                    "".length();
                                    if (-" ".length() > -" ".length()) {
                                        return;
                                    }
                                    break pair;
                                }
                                "".length();
                                if ((("   ".length() ^ (6 ^ 0x2e)) & (0xee ^ 0xa9 ^ (0xd5 ^ 0xb9) ^ -" ".length()))
                                        > ((42 + 116 - 73 + 56 ^ 38 + 10 - 38 + 118)
                                        & (0xd8 ^ 0x9b ^ (7 ^ 0x49) ^ -" ".length()))) {
                                    return;
                                }
                                break pair;
                            }
                            "".length();
                            if (-" ".length() >= "  ".length()) {
                                return;
                            }
                            if (it.amountForSale() < num) {
                                Config.report(playerName, name + Messages.get(""));
                                "".length();
                                if (-" ".length() != -" ".length()) {
                                    return;
                                }
                            } else {
                                int ct;
                                if (it.owner.stackable) {
                                    ct = constants[0];
                                    "".length();
                                    if (-" ".length() > 0) {
                                        return;
                                    }
                                } else {
                                    ct = num;
                                }
                                final int add = ct;
                                if (c + add > constants[2]) {
                                    Config.report(playerName, name + Messages.get(""));
                                    "".length();
                                    if (-" ".length() > 0) {
                                        return;
                                    }
                                    break;
                                }
                                c += add;
                                agg.addElement(it);
                                counts.addElement(new Integer(num));
                                "".length();
                                if ("  ".length() < 0) {
                                    return;
                                }
                            }
                        }
                    } else {
                        Config.report(playerName, name + Messages.get(""));
                    }
                }
                i += 2;
                "".length();
                if ((0x86 ^ 0x83) <= 0) {
                    return;
                }
            }
            if (agg.size() == 0) {
                Config.report(playerName, Messages.get(""));
                return;
            }
            this.owner = playerName;
            this.sequential = constants[1] != 0;
            this.items = agg;
            this.counts = counts;
            this.pending = constants[0] != 0;
            return;
        }
        // While a request is pending, a command gets a reply only when no trade window is open.
        if (!Console.inTrade) {
            Config.report(playerName, Messages.get(""));
            return;
        }
    }

    public static void clears() {
    }

    /**
     * Called from the static initializer; it only fills constants.
     */
    public static void cinitclone() {
        fillConstants();
    }
}
