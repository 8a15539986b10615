/*
 * Runs one player-to-player trade at a time, requested by chat and carried out from step().
 * handleCommand checks a request against MessageQueue records and stores the requester, the mode
 * and the item lists in fields; start() queues the same kind of job without a chat command. step()
 * finds the requester among Console.players and runs executeSequence, which offers this side's
 * items for the partner's amount, or executeBatch, which takes the partner's items and pays gold.
 * Both routines poll Console.trade() states with sleeps and back out through pause, cancel and a
 * chat reply on any failure. reset() captures the home map, zone and tile that step() returns to.
 */
package app.game5;

import app.game.*;

/**
 * mapId, zoneId, sleep, isSleeping, setSleeping and reset are not declared here and come from
 * Sleeper or its supertypes.
 */
public final class RouteWalker extends Sleeper {
    
    /**
     * True while a job is queued. handleCommand or start sets it, and step clears it after the
     * routine returns or when the requester is not found; while true, handleCommand refuses new
     * requests.
     */
    private boolean active;
    /**
     * Holds the requester's player name, not the command text: step matches it against each
     * player's name, and every reply goes to it.
     */
    private String command;
    /**
     * Chooses the routine in step: true runs executeBatch and false runs executeSequence.
     */
    private boolean ordered;
    /**
     * Read only by executeBatch: true makes it wait for a trade window instead of choosing the
     * partner. start sets it true and handleCommand sets it false.
     */
    private boolean waiting;
    /**
     * One SaveRecord per requested entry, matched to counts by index; null when the job has no
     * items.
     */
    private ItemList items;
    private ItemList counts;
    /**
     * Home tile captured by reset; step walks back to it whenever it is idle and has moved off it.
     */
    private int startX;
    private int startY;
    /**
     * Time of the last summary that was said; reset sets it to zero so the first idle step may
     * speak at once.
     */
    private long lastSyncTime;
    /**
     * Each trade routine clears this flag before it starts trading and then polls it in every wait
     * loop; once it is true, the next wait ends with a reply and a return. Nothing in this class
     * sets it true.
     */
    public static boolean interrupted;
    
    public RouteWalker() {
        super();
    }
    
    public final void step() {
        
        // While the inherited sleep state is on, the step only sets the flag again and does
        // nothing else.
        if (isSleeping()) {
            setSleeping(true);
            return;
        }
        // Both the map and the zone must match the values saved by reset; otherwise the step only
        // walks the route back.
        if (!((Config.mapId == mapId)
              & (Config.zoneId == zoneId))) {
            walkRoute(mapId, zoneId, -1, -1);
            return;
        }
        
        if (active) {
            String target = command;
            Game w;
            w = null;
            // Linear search by exact name, and the first match wins.
            for (int i = 0; i < Console.players.size(); i++) {
                Game v = (Game)Console.players.elementAt(i);
                if (v.name.equals(target)) {
                    w = v;
                    break;
                }
            }
            // The requester is not among the players, so they are told the home map name and zone
            // and the job is dropped.
            if (w == null) {
                if (command != null) {
                    Chat.send(command,
                              Text.get("")
                              + Config.mapNames[Config.mapId]
                              + Text.get("") + Config.zoneId
                              + Text.get(""));
                }
                active = false;
                return;
            } else if (ordered) {
                executeBatch(w);
            } else {
                executeSequence(w);
            }
            // active is cleared after the routine returns, whatever its outcome, so a failed trade
            // is not retried.
            sleep(500);
            active = false;
        } else {
            // Idle: walk back to the home tile if moved, then say the next queued summary at most
            // once every five seconds.
            if ((World.current().x != startX)
                || (World.current().y != startY)) {
                World.walkTo(startX, startY);
                sleep(500);
            }
            if (System.currentTimeMillis() - lastSyncTime >= 5000) {
                String msg = MessageQueue.nextSummary();
                // lastSyncTime moves only when something was said, so an empty summary is asked
                // for again on the next step rather than after five seconds.
                if ((msg.equals("")) == false) {
                    Client.getController().say(msg);
                    lastSyncTime = System.currentTimeMillis();
                }
            }
        }
        
    }
    
    /**
     * Splits the sender's message on spaces and, if it is valid, queues a job for step; only the
     * first token picks the branch.
     */
    public final void handleCommand(String from, String command) {
        
        String[] syl = Chat.split(command, " ");
        
        // While a job is pending every request is refused, and the refusal is sent only when no
        // trade window is open.
        if (active) {
            if (!Console.inTrade) {
                Chat.send(from, Text.get(""));
            }
            return;
        }
        
        if (syl[0].toLowerCase().equals(Text.get(""))) {
            // arguments come as name, count pairs
            ItemList includeItems = new ItemList();
            ItemList includeCounts = new ItemList();
            int total = 0;
            // Pairs are read from index 1 up to length - 2, so a trailing unpaired token is
            // ignored; with tokens [k, a, 3, b] only (a, 3) is read.
            for (int i = 1, l = syl.length - 1; i < l; i += 2) {
                String s1 = syl[i];
                String s2 = syl[i + 1];
                SaveRecord r = MessageQueue.findByName(s1);
                // An entry is skipped with a reply when its record is missing or its interval is
                // not positive, when World.countOf for its id is not above startedAt, when the
                // count is not a positive integer, or when elapsed() is below the count.
                if (r == null || r.interval <= 0) {
                    Chat.send(from, s1 + Text.get(""));
                    continue;
                }
                if ((r.interval > 0)
                    && (World.countOf(r.session.id) <= r.startedAt)) {
                    Chat.send(from, s1 + Text.get(""));
                    continue;
                }
                int cnt;
                try {
                    cnt = Integer.parseInt(s2);
                    if (cnt <= 0) {
                        Chat.send(from, Text.get(""));
                        continue;
                    }
                } catch (Exception e) {
                    Chat.send(from, s1 + Text.get(""));
                    continue;
                }
                if (r.elapsed() < cnt) {
                    Chat.send(from, s1 + Text.get(""));
                    continue;
                }
                // A non-stackable entry uses one slot per item and a stackable one uses a single
                // slot, capped at the 12-slot route built later; a stackable 50 plus a
                // non-stackable 11 total 12 and fit, and one more item would end the loop.
                int n = (r.session.stackable ? 1 : cnt);
                if (total + n > 12) {
                    Chat.send(from, s1 + Text.get(""));
                    // break, not continue: once the cap is hit every later pair is dropped too.
                    break;
                }
                total += n;
                includeItems.addElement(r);
                includeCounts.addElement(new Integer(cnt));
            }
            // If no entry passed, no job is queued.
            if (includeItems.size() == 0) {
                Chat.send(from, Text.get(""));
                return;
            }
            // The requester and the lists are stored before active, the field step checks, is set.
            this.command = from;
            ordered = false;
            items = includeItems;
            counts = includeCounts;
            active = true;
        } else if (syl[0].toLowerCase().equals(Text.get(""))) {
            // arguments come as count, name pairs
            ItemList includeItems = new ItemList();
            ItemList includeCounts = new ItemList();
            int total = 0;
            // Same checks and cap as the branch above, with the count and the name swapped in each
            // pair.
            for (int i = 1, l = syl.length - 1; i < l; i += 2) {
                String s1 = syl[i];
                String s2 = syl[i + 1];
                SaveRecord r = MessageQueue.findByName(s2);
                if (r == null || r.interval <= 0) {
                    Chat.send(from, s2 + Text.get(""));
                    continue;
                }
                if ((r.interval > 0)
                    && (World.countOf(r.session.id) <= r.startedAt)) {
                    Chat.send(from, s2 + Text.get(""));
                    continue;
                }
                int cnt;
                try {
                    cnt = Integer.parseInt(s1);
                    if (cnt <= 0) {
                        Chat.send(from, Text.get(""));
                        continue;
                    }
                } catch (Exception e) {
                    Chat.send(from, s2 + Text.get(""));
                    continue;
                }
                if (r.elapsed() < cnt) {
                    Chat.send(from, s2 + Text.get(""));
                    continue;
                }
                int n = (r.session.stackable ? 1 : cnt);
                if (total + n > 12) {
                    Chat.send(from, s2 + Text.get(""));
                    break;
                }
                total += n;
                includeItems.addElement(r);
                includeCounts.addElement(new Integer(cnt));
            }
            if (includeItems.size() == 0) {
                Chat.send(from, Text.get(""));
                return;
            }
            this.command = from;
            ordered = false;
            items = includeItems;
            counts = includeCounts;
            active = true;
        } else if (syl[0].toLowerCase().equals(Text.get(""))) {
            // No item list: executeSequence then offers an empty route, its amount stays 0, and
            // any partner amount passes its check.
            this.command = from;
            ordered = false;
            items = null;
            counts = null;
            active = true;
        } else if (syl[0].toLowerCase().equals(Text.get(""))) {
            // This mode is queued only when MessageQueue.anyVisible() holds; waiting is false, so
            // executeBatch chooses the partner itself.
            if (MessageQueue.anyVisible()) {
                this.command = from;
                ordered = true;
                waiting = false;
                items = null;
                counts = null;
                active = true;
            } else {
                Chat.send(from, Text.get(""));
            }
        } else {
            // Any other first token gets fixed texts around the output of MessageQueue.writeAll
            // and writeSummary, all sent to the sender.
            Chat.send(from, Text.get(""));
            Chat.send(from, Text.get(""));
            MessageQueue.writeAll(from);
            Chat.send(from, Text.get(""));
            MessageQueue.writeSummary(from);
            Chat.send(from, Text.get(""));
        }
        
    }
    
    public final String toString() {
        return Text.get("");
    }
    
    /**
     * Queues an executeBatch job for player id after setting the controller mode to cycle; waiting
     * makes that routine wait for a trade window. With nothing visible in MessageQueue, the
     * controller is stopped and id is told instead.
     */
    public final void start(String id, int cycle) {
        if (MessageQueue.anyVisible()) {
            Client.getController().setMode(cycle);
            command = id;
            ordered = true;
            waiting = true;
            items = null;
            counts = null;
            active = true;
        } else {
            Client.getController().stop();
            Chat.send(id, Text.get(""));
        }
    }
    
    /**
     * Takes the current map, zone and tile as home, drops any pending job and sets
     * MessageQueue.cursor to -1.
     */
    public final void reset() {
        super.reset();
        mapId = Config.mapId;
        zoneId = Config.zoneId;
        startX = World.current().x;
        startY = World.current().y;
        lastSyncTime = 0L;
        active = false;
        MessageQueue.cursor = -1;
    }
    
    /**
     * Buys the partner's offered items: each one must be a due record with room under its bound,
     * and the computed price is offered as this side's amount with no items.
     */
    private void executeBatch(Game w1) {
        
        // Stays all null, because this side offers only the amount.
        Action[] route = new Action[12];
        
        interrupted = false;
        // In waiting mode it polls once a second for up to ten seconds until a trade window is
        // open, and it carries on even if none opened.
        if (waiting) {
            // waits until the bot is halted within ten seconds of a check
            long timer = System.currentTimeMillis();
            while (System.currentTimeMillis() - timer < 10000) {
                if (Console.inTrade
                    && System.currentTimeMillis() - timer < 10000) {
                    break;
                }
                sleep(1000);
            }
        } else {
            // Otherwise the partner must be at a position World.contains accepts and is then
            // chosen; unless Inventory.isFull() then returns true, the routine backs out.
            if (!World.contains(w1.x, w1.y)) {
                Chat.send(command, Text.get(""));
                return;
            }
            Client.getController().choose(w1.id);
            boolean hasRoom = Inventory.isFull();
            if (!hasRoom) {
                if (Console.inTrade) {
                    Client.getController().pause();
                    sleep(1000);
                }
                Chat.send(command, Text.get(""));
                return;
            }
        }
        
        // Waits up to 20 s, polling every 200 ms, for partnerState 1; a timeout or interrupted
        // both lead to a pause if a window is open, then a reply and a return.
        long timer = System.currentTimeMillis();
        while (Console.trade().partnerState != 1) {
            if (! interrupted) {
                if (System.currentTimeMillis() - timer < 20000) {
                    sleep(200);
                    continue;
                }
            }
            if (Console.inTrade) {
                Client.getController().pause();
                sleep(1000);
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
        // group the carried items by record and sum their counts
        ItemList list1 = new ItemList();
        ItemList list2 = new ItemList();
        for (int slot = 0; slot < Console.partnerItems.length; slot++) {
            if (Console.partnerItems[slot] == null) {
                continue;
            }
            // A single slot whose item has no record, or whose record is not isDue(), aborts the
            // whole trade, and the reply names the slot number.
            SaveRecord record = MessageQueue.findById(Console.partnerItems[slot].item.id);
            if (record == null || record.isDue() == false) {
                if (Console.inTrade) {
                    Client.getController().pause();
                    sleep(1000);
                }
                Chat.send(command, Text.get("") + slot + Text.get(""));
                return;
            }
            int quantity = 1;
            // A stackable slot counts its index field as its quantity and any other slot counts 1;
            // two plain slots of one record and a stackable slot of 40 of another give counts 2
            // and 40.
            if (Console.partnerItems[slot].item.stackable) {
                quantity = Console.partnerItems[slot].index;
            }
            int index = list1.indexOf(record);
            if (index >= 0) {
                int sum = ((Integer) list2.elementAt(index)).intValue() + quantity;
                list2.setElementAt(new Integer(sum), index);
            } else {
                list1.addElement(record);
                list2.addElement(new Integer(quantity));
            }
        }
        
        if (list1.size() == 0) {
            if (Console.inTrade) {
                Client.getController().pause();
                sleep(1000);
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
        int amount = 0;
        for (int i = 0; i < list1.size(); i++) {
            SaveRecord record = (SaveRecord) list1.elementAt(i);
            int quantity = ((Integer) list2.elementAt(i)).intValue();
            int stock = World.countOf(record.session.id);
            // Rejects the trade when current stock plus the offered quantity would pass the
            // record's bound.
            if ((stock + quantity) > record.bound) {
                if (Console.inTrade) {
                    Client.getController().pause();
                    sleep(1000);
                }
                Chat.send(command,
                          new StringBuffer("").append(record.session.name).append(Text.get("")).toString());
                return;
            }
            // The price is quantity * priority * 1000 / delay, using integer division per record;
            // 3 items at priority 2 and delay 1000 add 6, and at delay 4000 they add 1 (6000 /
            // 4000).
            amount += (quantity * record.priority
                       * 1000) / record.delay;
        }
        
        // The total must not exceed the gold on hand; this abort pauses without the one-second
        // sleep the others use.
        if (amount > World.current().gold) {
            if (Console.inTrade) {
                Client.getController().pause();
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
        // This side's offer is set in Console and sent to the controller before ownState 1 marks
        // it as made.
        Console.trade().ownAmount = amount;
        Console.offeredItems = route;
        Client.getController().setRoute(amount, route);
        Console.trade().ownState = 1;
        
        timer = System.currentTimeMillis();
        // A fixed five-second hold before confirming, which interrupted ends early with a reply.
        while (System.currentTimeMillis() - timer < 5000) {
            if (interrupted) {
                Chat.send(command, Text.get(""));
                return;
            }
            sleep(200);
        }
        
        Client.getController().confirm();
        Console.trade().ownState = 2;
        
        // timer is not reset after the hold, so the 20 s limit counts from before it and about 15
        // s remain for partnerState to reach 2.
        while (Console.trade().partnerState < 2) {
            if (! interrupted) {
                if (System.currentTimeMillis() - timer < 20000) {
                    sleep(200);
                    continue;
                }
            }
            if (Console.inTrade) {
                Client.getController().pause();
                sleep(1000);
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
    }
    
    /**
     * Sells the requested items: it gathers them into a route, offers them with amount 0, and
     * confirms only if the partner offers at least the price computed from the records.
     */
    private void executeSequence(Game w) {
        
        Action[] route = new Action[12];
        int rindex = 0;
        int amount = 0;
        // Set once a stackable entry has been taken out; every abort after that calls cancel() and
        // Inventory.clear() to undo the take.
        boolean hasRoom = false;
        
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                SaveRecord r = (SaveRecord) items.elementAt(i);
                int cnt = ((Integer) counts.elementAt(i)).intValue();
                // A stackable entry is taken through take(n.index, cnt), and then the node holding
                // cnt of that id is looked up for the route; if either lookup returns null, the
                // routine aborts.
                if (r.session.stackable) {
                    Action n = World.findNode(r.session.id);
                    if (n != null) {
                        Client.getController().take(n.index, cnt);
                        Inventory.clear();
                        n = World.nodeFor(r.session.id, cnt);
                        if (n != null) {
                            route[rindex++] = n;
                            hasRoom = true;
                        } else {
                            Chat.send(command, Text.get(""));
                            return;
                        }
                    } else {
                        Chat.send(command, Text.get(""));
                        return;
                    }
                } else {
                    // A non-stackable entry takes the first cnt inventory slots that hold its id,
                    // scanning from slot 0, and aborts if it passes the last slot first; cnt 2
                    // with matches in slots 1, 4 and 6 adds slots 1 and 4.
                    Game w1 = World.current();
                    for (int j = 0, out = 0; j < cnt;) {
                        if (out >= w1.inventory.length) {
                            Chat.send(command, Text.get(""));
                            return;
                        }
                        Action n = w1.inventory[out];
                        if (n != null && n.item.id == r.session.id) {
                            route[rindex++] = n;
                            j++;
                        }
                        out++;
                    }
                }
                // The price per entry is cnt * level * 1000 / interval; 4 items at level 3 with
                // interval 2000 add 6.
                amount += (cnt * r.level
                           * 1000) / r.interval;
            }
            // When there are items, a total that rounds down to 0 becomes 1, so the partner must
            // offer something.
            if (amount == 0) {
                amount = 1;
            }
        }
        
        interrupted = false;
        // The position and Inventory.isFull() checks match executeBatch, but failures here also
        // undo a stackable take.
        if (World.contains(w.x, w.y) == false) {
            Chat.send(command, Text.get(""));
            if (hasRoom) {
                Client.getController().cancel();
                Inventory.clear();
            }
            return;
        }
        Client.getController().choose(w.id);
        if (! Inventory.isFull()) {
            if (Console.inTrade) {
                Client.getController().pause();
                sleep(1000);
            }
            if (hasRoom) {
                Client.getController().cancel();
                Inventory.clear();
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
        Console.trade().ownAmount = 0;
        Console.offeredItems = new Action[12];
        // Console.offeredItems gets its own 12-slot copy of the route.
        for (int i = 0; i < 12; i++) {
            Console.offeredItems[i] = route[i];
            // nodes on the route are taken out of the current world
            if (route[i] != null && route[i].index >= 0
                && route[i].index < World.current().inventory.length) {
                int slot = route[i].index;
                World.current().inventory[slot] = null;
            }
        }
        Client.getController().setRoute(0, route);
        Console.trade().ownState = 1;
        
        long timer = System.currentTimeMillis();
        while (Console.trade().partnerState != 1) {
            if (! interrupted) {
                if (System.currentTimeMillis() - timer < 20000) {
                    sleep(200);
                    continue;
                }
            }
            if (Console.inTrade) {
                Client.getController().pause();
                sleep(1000);
            }
            if (hasRoom) {
                Client.getController().cancel();
                Inventory.clear();
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
        timer = System.currentTimeMillis();
        // The partner's amount is checked once, right after partnerState reaches 1; timer was just
        // reset, so the hold and the final wait count from here.
        if (Console.trade().partnerAmount < amount) {
            if (Console.inTrade) {
                Client.getController().pause();
                sleep(1000);
            }
            if (hasRoom) {
                Client.getController().cancel();
                Inventory.clear();
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
        // Every non-empty partner slot must hold an item that MessageQueue.findById knows.
        for (int i = 0; i < Console.partnerItems.length; i++) {
            if (Console.partnerItems[i] != null
                && MessageQueue.findById(Console.partnerItems[i].item.id) == null) {
                if (Console.inTrade) {
                    Client.getController().pause();
                    sleep(1000);
                }
                if (hasRoom) {
                    Client.getController().cancel();
                    Inventory.clear();
                }
                Chat.send(command, Text.get(""));
                return;
            }
        }
        
        // A six-second hold before confirming, which interrupted ends early.
        while (System.currentTimeMillis() - timer < 6000) {
            if (interrupted) {
                if (hasRoom) {
                    Client.getController().cancel();
                    Inventory.clear();
                }
                Chat.send(command, Text.get(""));
                return;
            }
            sleep(200);
        }
        
        Client.getController().confirm();
        Console.trade().ownState = 2;
        
        // Shares the 20 s limit with the hold, leaving about 14 s for partnerState to reach 2.
        while (Console.trade().partnerState < 2) {
            if (! interrupted) {
                if (System.currentTimeMillis() - timer < 20000) {
                    sleep(200);
                    continue;
                }
            }
            if (Console.inTrade) {
                Client.getController().pause();
                sleep(1000);
            }
            if (hasRoom) {
                Client.getController().cancel();
                Inventory.clear();
            }
            Chat.send(command, Text.get(""));
            return;
        }
        
    }
    
    public static void clearStatics() {
    }

    static {
        
        Static.regClass(134);
        
    }
    
}
