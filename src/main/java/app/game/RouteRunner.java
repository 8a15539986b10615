/*
 * Runs an automated trading routine for a game character. It waits at a recorded map, zone and
 * spot, sends status lines, and trades with a named player when a command or a trade request comes
 * in. handleCommand and start choose the mode by setting sender, alternate, waitFirst, entries and
 * counts, then raise active. step is called repeatedly: it finds that player and runs executeBatch
 * (the bot pays gold for the partner's items) or executeSequence (the bot offers its own items for
 * the partner's gold), then clears active. reset must run first so the home map, zone and position
 * are recorded.
 */
package app.game;

import java.util.Vector;

public final class RouteRunner extends Task {
    /**
     * Checked by every wait loop in both trade routines; each routine sets it to false on entry,
     * so only a value set after a routine begins cancels it.
     */
    public static boolean aborted = false;

    /**
     * Name of the player the queued job serves; step looks this name up among Console.players.
     */
    private String sender;
    /**
     * True while a job is queued for step; every path that queues a job sets the mode fields first
     * and raises this last.
     */
    private boolean active;
    /**
     * Read only in batch mode: when true, executeBatch first waits up to 10 seconds for a trade to
     * open before requesting one itself.
     */
    private boolean waitFirst;
    /**
     * Selects the routine step runs: true runs executeBatch, false runs executeSequence.
     */
    private boolean alternate;
    private long lastPollTime;
    /**
     * Home position recorded by reset; step walks back here whenever no job is active.
     */
    private int originX;
    private int originY;
    /**
     * Parallel vectors filled by handleCommand: entries element i is sold in the quantity held at
     * counts element i. Both null means executeSequence offers nothing.
     */
    private Vector entries;
    private Vector counts;

    /**
     * Records the current map, zone and position as home, clears any queued job, and zeroes the
     * poll timer so the first status line can go out on the first idle step.
     */
    public final void reset() {
        super.reset();
        mapId = Config.mapId;
        zoneId = Config.zoneId;
        originX = Game.self().x;
        originY = Game.self().y;
        lastPollTime = 0L;
        active = false;
        SlotRegistry.cursor = -1;
    }

    /**
     * Accepts a trade request only if SlotRegistry has a buying entry, then queues a batch job
     * with waitFirst set so executeBatch waits for the trade this response opens; otherwise it
     * declines and whispers the sender.
     */
    public final void start(String sender, int slot) {
        if (SlotRegistry.anyBuying()) {
            Client.instance().respond(slot);
            this.sender = sender;
            alternate = true;
            waitFirst = true;
            entries = null;
            counts = null;
            active = true;
        } else {
            Client.instance().decline();
            Chat.whisper(sender, Strings.decode(""));
        }
    }

    /**
     * Each call does one unit of work and returns, so a queued job runs once and then active is
     * cleared.
     */
    public final void step() {
        if (Task.isHalted()) {
            Task.halt(true);
            return;
        }
        // Being off the recorded map or zone takes priority over everything; a queued job stays
        // queued until the character is back.
        if (Config.mapId != mapId || Config.zoneId != zoneId) {
            moveTo(mapId, zoneId, -1, -1);
            return;
        }
        if (active) {
            String name = sender;
            Game target = null;
            // Exact, case-sensitive name match; the first match wins.
            for (int i = 0; i < Console.players.size(); ++i) {
                Game player = (Game) Console.players.elementAt(i);
                if (player.name.equals(name)) {
                    target = player;
                    break;
                }
            }
            // Player not visible: the sender is whispered the current map name and zone, and the
            // job is dropped rather than retried.
            if (target == null) {
                if (sender != null) {
                    Chat.whisper(sender, Strings.decode("") + Config.mapNames[Config.mapId] + Strings.decode("") + Config.zoneId + Strings.decode(""));
                }
                active = false;
            } else {
                if (alternate) {
                    executeBatch(target);
                } else {
                    executeSequence(target);
                }
                // active is cleared whatever the routine's outcome, so a failed trade needs a new
                // command or request.
                Task.pause(500L);
                active = false;
            }
        } else {
            // Idle: return to the origin recorded by reset before polling status.
            if (Game.self().x != originX || Game.self().y != originY) {
                Game.walkTo(originX, originY);
                Task.pause(500L);
            }
            // At most one status line every 5 seconds; lastPollTime moves only when a non-empty
            // status is sent, so an empty result is polled again on the next step.
            if (System.currentTimeMillis() - lastPollTime >= 5000L) {
                String status;
                if (!(status = SlotRegistry.nextStatus()).equals("")) {
                    Client.instance().say(status);
                    lastPollTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Buys the partner's offered items. Every offered item must belong to a buying entry. The
     * price comes from buyPrice and buyPer, and the bot offers that much gold and no items. Each
     * failure cancels any open trade and whispers the sender before returning.
     */
    private void executeBatch(Game target) {
        // Stays all null: in this mode the bot offers only gold.
        Action[] items = new Action[12];
        aborted = false;
        // Leaving this block through the break skips approaching and requesting, because a trade
        // is already open.
        waitForTrade:
        {
            if (waitFirst) {
                long waitStart = System.currentTimeMillis();
                // Polls once a second. If waitFirst is false, or 10 seconds pass without a trade,
                // the bot walks to the target and requests the trade itself.
                while (System.currentTimeMillis() - waitStart < 10000L) {
                    if (Console.inTrade && System.currentTimeMillis() - waitStart < 10000L) {
                        break waitForTrade;
                    }
                    Task.pause(1000L);
                }
            }
            if (!Game.approach(target.x, target.y)) {
                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            Client.instance().requestTrade(target.id);
            if (!Ticker.awaitReply()) {
                if (Console.inTrade) {
                    Client.instance().cancelTrade();
                    Task.pause(1000L);
                }

                Chat.whisper(sender, Strings.decode(""));
                return;
            }
        }

        long requestTime = System.currentTimeMillis();
        // Waits for the partner's state to become 1 before reading their items; gives up after 20
        // seconds or when aborted is set, checking every 200 ms.
        while (Console.trade().partnerState != 1) {
            if (aborted || System.currentTimeMillis() - requestTime >= 20000L) {
                if (Console.inTrade) {
                    Client.instance().cancelTrade();
                    Task.pause(1000L);
                }

                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            Task.pause(200L);
        }

        Vector offered = new Vector();
        Vector offeredCounts = new Vector();

        // Totals the offered quantities per entry. Any item with no entry, or whose entry is not
        // buying, ends the trade, and the whisper names its slot index i.
        for (int i = 0; i < Console.partnerItems.length; ++i) {
            if (Console.partnerItems[i] != null) {
                RecordEntry entry;
                if ((entry = SlotRegistry.findBySlot(Console.partnerItems[i].item.id)) == null || !entry.isBuying()) {
                    if (Console.inTrade) {
                        Client.instance().cancelTrade();
                        Task.pause(1000L);
                    }

                    Chat.whisper(sender, Strings.decode("") + i + Strings.decode(""));
                    return;
                }

                int count;
                // For a stackable item the quantity is read from the index field of the offered
                // Action; each non-stackable item counts as one.
                if (Console.partnerItems[i].item.stackable) {
                    count = Console.partnerItems[i].index;
                } else {
                    count = 1;
                }

                // Slots holding the same entry are merged into one total, so three non-stackable
                // slots of one entry give a count of 3.
                if (offered.contains(entry)) {
                    int position = offered.indexOf(entry);
                    int total = ((Integer) offeredCounts.elementAt(position)).intValue() + count;
                    offeredCounts.setElementAt(new Integer(total), position);
                } else {
                    offered.addElement(entry);
                    offeredCounts.addElement(new Integer(count));
                }
            }
        }

        if (offered.size() == 0) {
            if (Console.inTrade) {
                Client.instance().cancelTrade();
                Task.pause(1000L);
            }

            Chat.whisper(sender, Strings.decode(""));
            return;
        }

        int price = 0;
        for (int i = 0; i < offered.size(); ++i) {
            RecordEntry entry = (RecordEntry) offered.elementAt(i);
            int count = (Integer) offeredCounts.elementAt(i);
            // Refuses the whole trade if buying would lift the held amount above stockAtMost:
            // holding 8 with stockAtMost 10, an offer of 3 gives 11 and is refused.
            if (Game.countItem(entry.owner.id) + count > entry.stockAtMost) {
                if (Console.inTrade) {
                    Client.instance().cancelTrade();
                    Task.pause(1000L);
                }

                Chat.whisper(sender, "" + entry.owner.name + Strings.decode(""));
                return;
            }

            // Each entry adds count times buyPrice over buyPer, scaled by 1000 before the integer
            // division: 4 items at buyPrice 3 per buyPer 2 give 4*3*1000/2 = 6000.
            price += count * entry.buyPrice * 1000 / entry.buyPer;
        }

        // Gold is checked only after every entry passes the stock check.
        if (price > Game.self().gold) {
            if (Console.inTrade) {
                Client.instance().cancelTrade();
            }

            Chat.whisper(sender, Strings.decode(""));
            return;
        }

        // Mirrors the sent amount, the empty item array and own state 1 into Console's trade
        // record.
        Console.trade().ownAmount = price;
        Console.offeredItems = items;
        Client.instance().offer(price, items);
        Console.trade().ownState = 1;
        long offerTime = System.currentTimeMillis();

        // A fixed 5-second hold before confirming; only aborted ends it early, and partnerState is
        // not watched here.
        while (System.currentTimeMillis() - offerTime < 5000L) {
            if (aborted) {
                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            Task.pause(200L);
        }

        Client.instance().confirm();
        Console.trade().ownState = 2;

        // The 20-second limit counts from offerTime, so about 15 seconds remain after the 5-second
        // hold.
        while (Console.trade().partnerState < 2) {
            if (aborted || System.currentTimeMillis() - offerTime >= 20000L) {
                if (Console.inTrade) {
                    Client.instance().cancelTrade();
                    Task.pause(1000L);
                }

                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            Task.pause(200L);
        }
    }

    /**
     * Sells the bot's own items. It gathers the Actions for each queued entry and offers them for
     * no gold. It confirms only if the partner's gold covers expected and SlotRegistry knows every
     * partner item. Every failure after the items are gathered merges split stacks back when split
     * is set.
     */
    private void executeSequence(Game target) {
        // Holds up to 12 offered items; handleCommand limits a job to 12 slots, counting a
        // stackable entry as one.
        Action[] items = new Action[12];
        int itemCount = 0;
        int expected = 0;
        boolean split = false;
        if (entries != null) {
            for (int i = 0; i < entries.size(); ++i) {
                RecordEntry entry = (RecordEntry) entries.elementAt(i);
                int count = (Integer) counts.elementAt(i);
                // Stackable: exactly count is split off the stack and synced, then the new stack
                // of that size is found so only it is offered.
                if (entry.owner.stackable) {
                    Action stack;
                    if ((stack = Game.findItem(entry.owner.id)) == null) {
                        Chat.whisper(sender, Strings.decode(""));
                        return;
                    }
                    Client.instance().splitStack(stack.index, count);
                    Ticker.sync();
                    Action part;
                    if ((part = Game.findStack(entry.owner.id, count)) == null) {
                        Chat.whisper(sender, Strings.decode(""));
                        return;
                    }
                    items[itemCount++] = part;
                    split = true;
                } else {
                    // Non-stackable items take one slot each; if fewer than count matching slots
                    // exist, the sender is whispered and nothing is offered.
                    Game self = Game.self();
                    int found = 0;
                    int slot = 0;

                    // each match is taken once; the scan goes on after the last match
                    search:
                    while (found < count) {
                        while (slot < self.inventory.length) {
                            Action candidate;
                            if ((candidate = self.inventory[slot]) != null && candidate.item.id == entry.owner.id) {
                                items[itemCount++] = candidate;
                                slot++;
                                found++;
                                continue search;
                            }
                            slot++;
                        }

                        Chat.whisper(sender, Strings.decode(""));
                        return;
                    }
                }

                // expected adds count times sellPrice over sellPer, scaled by 1000: 5 items at
                // sellPrice 3 per sellPer 2 add 5*3*1000/2 = 7500.
                expected += count * entry.sellPrice * 1000 / entry.sellPer;
            }

            // A priced job needs at least 1, so a zero gold offer is refused even when the prices
            // round down to 0. With no entries, expected stays 0 and any partner amount passes.
            expected = expected == 0 ? 1 : expected;
        }

        aborted = false;
        if (!Game.approach(target.x, target.y)) {
            Chat.whisper(sender, Strings.decode(""));
            if (split) {
                Client.instance().mergeStacks();
                Ticker.sync();
            }
            return;
        }

        Client.instance().requestTrade(target.id);
        if (!Ticker.awaitReply()) {
            if (Console.inTrade) {
                Client.instance().cancelTrade();
                Task.pause(1000L);
            }

            if (split) {
                Client.instance().mergeStacks();
                Ticker.sync();
            }

            Chat.whisper(sender, Strings.decode(""));
            return;
        }

        // Copies the offered Actions into Console and clears their slots in Game.self().inventory,
        // skipping indexes outside that array.
        Console.trade().ownAmount = 0;
        Console.offeredItems = new Action[12];

        for (int i = 0; i < 12; ++i) {
            Console.offeredItems[i] = items[i];
            if (items[i] != null && items[i].index >= 0 && items[i].index < Game.self().inventory.length) {
                Game.self().inventory[items[i].index] = null;
            }
        }

        Client.instance().offer(0, items);
        Console.trade().ownState = 1;
        long requestTime = System.currentTimeMillis();

        while (Console.trade().partnerState != 1) {
            if (aborted || System.currentTimeMillis() - requestTime >= 20000L) {
                if (Console.inTrade) {
                    Client.instance().cancelTrade();
                    Task.pause(1000L);
                }

                if (split) {
                    Client.instance().mergeStacks();
                    Ticker.sync();
                }

                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            Task.pause(200L);
        }

        // offerTime starts once the partner's state reaches 1; the 6-second hold and the 20-second
        // limit below both count from it.
        long offerTime = System.currentTimeMillis();
        // partnerAmount must reach expected: with expected 7500, a partner amount of 7499 cancels
        // the trade.
        if (Console.trade().partnerAmount < expected) {
            if (Console.inTrade) {
                Client.instance().cancelTrade();
                Task.pause(1000L);
            }

            if (split) {
                Client.instance().mergeStacks();
                Ticker.sync();
            }

            Chat.whisper(sender, Strings.decode(""));
            return;
        }

        // Every partner item must have an entry in SlotRegistry, buying or not; otherwise the
        // trade is cancelled.
        for (int i = 0; i < Console.partnerItems.length; ++i) {
            if (Console.partnerItems[i] != null && SlotRegistry.findBySlot(Console.partnerItems[i].item.id) == null) {
                if (Console.inTrade) {
                    Client.instance().cancelTrade();
                    Task.pause(1000L);
                }

                if (split) {
                    Client.instance().mergeStacks();
                    Ticker.sync();
                }

                Chat.whisper(sender, Strings.decode(""));
                return;
            }
        }

        // A 6-second hold before confirming; only aborted ends it early.
        while (System.currentTimeMillis() - offerTime < 6000L) {
            if (aborted) {
                if (split) {
                    Client.instance().mergeStacks();
                    Ticker.sync();
                }

                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            Task.pause(200L);
        }

        Client.instance().confirm();
        Console.trade().ownState = 2;

        while (Console.trade().partnerState < 2) {
            if (aborted || System.currentTimeMillis() - offerTime >= 20000L) {
                if (Console.inTrade) {
                    Client.instance().cancelTrade();
                    Task.pause(1000L);
                }

                if (split) {
                    Client.instance().mergeStacks();
                    Ticker.sync();
                }

                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            Task.pause(200L);
        }
    }

    /**
     * Turns a command from sender into a queued job, but only while no job is active; a busy bot
     * at most whispers a reply.
     */
    public final void handleCommand(String sender, String command) {
        String[] words = Chat.split(command, " ");
        if (!active) {
            // First keyword: pairs of name then amount select entries to sell.
            if (words[0].toLowerCase().equals(Strings.decode(""))) {
                Vector selected = new Vector();
                Vector amounts = new Vector();
                int used = 0;
                // Pairs are read while i < last, so a trailing word without a partner is ignored:
                // with five words, pairs (1,2) and (3,4) are read; with four, only (1,2) is read.
                int last = words.length - 1;

                // arguments come in pairs: name, amount
                for (int i = 1; i < last; i += 2) {
                    String name = words[i];
                    String amount = words[i + 1];
                    RecordEntry entry;
                    if ((entry = SlotRegistry.findByName(name)) != null && entry.sellPer > 0) {
                        // An entry is refused when the bot holds no more than keepAtLeast of it.
                        if (entry.sellPer > 0 && Game.countItem(entry.owner.id) <= entry.keepAtLeast) {
                            Chat.whisper(sender, "" + name + Strings.decode(""));
                        } else {
                            int parsed;
                            try {
                                parsed = Integer.parseInt(amount);
                                // A zero, negative or unparsable amount skips just this pair.
                                if (parsed <= 0) {
                                    Chat.whisper(sender, Strings.decode(""));
                                    continue;
                                }
                            } catch (Exception e) {
                                Chat.whisper(sender, "" + name + Strings.decode(""));
                                continue;
                            }

                            if (entry.amountForSale() < parsed) {
                                Chat.whisper(sender, "" + name + Strings.decode(""));
                            } else {
                                // A stackable entry takes 1 of the 12 offer slots and a
                                // non-stackable one takes its amount. Going over 12 stops parsing,
                                // dropping later pairs: 10 of one non-stackable entry then 3 of
                                // another makes 13 and stops.
                                int slots = entry.owner.stackable ? 1 : parsed;
                                if (used + slots > 12) {
                                    Chat.whisper(sender, "" + name + Strings.decode(""));
                                    break;
                                }

                                used += slots;
                                selected.addElement(entry);
                                amounts.addElement(new Integer(parsed));
                            }
                        }
                    } else {
                        Chat.whisper(sender, "" + name + Strings.decode(""));
                    }
                }

                // A sell job is queued only when at least one pair passed.
                if (selected.size() == 0) {
                    Chat.whisper(sender, Strings.decode(""));
                    return;
                }
                this.sender = sender;
                alternate = false;
                entries = selected;
                this.counts = amounts;
                active = true;
                return;
            }

            // Two first words queue jobs directly, the word tested here falls through to the
            // amount-then-name form below, and any other word gets the help reply.
            if (!words[0].toLowerCase().equals(Strings.decode(""))) {
                // Queues a sell job with no entries: executeSequence then offers nothing and
                // accepts any partner amount.
                if (words[0].toLowerCase().equals(Strings.decode(""))) {
                    this.sender = sender;
                    alternate = false;
                    entries = null;
                    this.counts = null;
                    active = true;
                    return;
                }

                // Queues a buy job that requests the trade at once because waitFirst is false;
                // refused when no entry is buying.
                if (words[0].toLowerCase().equals(Strings.decode(""))) {
                    if (SlotRegistry.anyBuying()) {
                        this.sender = sender;
                        alternate = true;
                        waitFirst = false;
                        entries = null;
                        this.counts = null;
                        active = true;
                        return;
                    }

                    Chat.whisper(sender, Strings.decode(""));
                    return;
                }

                // Help reply: fixed whispers around SlotRegistry's own listing and report for the
                // sender.
                Chat.whisper(sender, Strings.decode(""));
                Chat.whisper(sender, Strings.decode(""));
                SlotRegistry.writeAll(sender);
                Chat.whisper(sender, Strings.decode(""));
                SlotRegistry.report(sender);
                Chat.whisper(sender, Strings.decode(""));
                return;
            }

            // Same checks and 12-slot limit as the name-then-amount form, with each pair read
            // amount first.
            Vector selected = new Vector();
            Vector amounts = new Vector();
            int used = 0;
            int last = words.length - 1;

            // arguments come in pairs: amount, name
            for (int i = 1; i < last; i += 2) {
                String amount = words[i];
                String name = words[i + 1];
                RecordEntry entry;
                if ((entry = SlotRegistry.findByName(name)) != null && entry.sellPer > 0) {
                    if (entry.sellPer > 0 && Game.countItem(entry.owner.id) <= entry.keepAtLeast) {
                        Chat.whisper(sender, "" + name + Strings.decode(""));
                    } else {
                        int parsed;
                        try {
                            parsed = Integer.parseInt(amount);
                            if (parsed <= 0) {
                                Chat.whisper(sender, Strings.decode(""));
                                continue;
                            }
                        } catch (Exception e) {
                            Chat.whisper(sender, "" + name + Strings.decode(""));
                            continue;
                        }

                        if (entry.amountForSale() < parsed) {
                            Chat.whisper(sender, "" + name + Strings.decode(""));
                        } else {
                            int slots = entry.owner.stackable ? 1 : parsed;
                            if (used + slots > 12) {
                                Chat.whisper(sender, "" + name + Strings.decode(""));
                                break;
                            }

                            used += slots;
                            selected.addElement(entry);
                            amounts.addElement(new Integer(parsed));
                        }
                    }
                } else {
                    Chat.whisper(sender, "" + name + Strings.decode(""));
                }
            }

            if (selected.size() == 0) {
                Chat.whisper(sender, Strings.decode(""));
                return;
            }
            this.sender = sender;
            alternate = false;
            entries = selected;
            this.counts = amounts;
            active = true;
            return;
        }

        // While a job is active, commands are not parsed; the sender gets a reply only if no trade
        // is open.
        if (!Console.inTrade) {
            Chat.whisper(sender, Strings.decode(""));
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
    }

    public final String toString() {
        return Strings.decode("");
    }

    static {
        Static.regClass(134);
        cinitclone();
    }
}
