/*
 * Runs a trading task that, once armed by a chat command or a start request, stays at a saved
 * spot, finds the named player and carries out one trade with them through Controller.link().
 * handleCommand and start only set fields (target, units, amounts, fallback, checkFirst, active).
 * step, called repeatedly, does the work while active is true and then clears it, so each arming
 * yields at most one trade attempt. With fallback set, executeQueue prices the partner's offered
 * items and pays gold; otherwise runPlan offers the queued items of our own and requires gold
 * back. Both paths share the static stopRequested and poll Console.trade() for partner states 1
 * and then 2 under timeouts, cancelling and notifying the target on failure.
 */
package app.game3;
import app.game.*;

public final class Worker extends Task {

    // Shared values: 1, 0, slot count, -1, cost scale, 2
    private static int[] constants;

    static {
        // Registration runs first, then cinitclone fills constants, so the array is ready before
        // any instance method reads it.
        Static.regClass(134);
        cinitclone();
    }

    /**
     * Every comparison, loop start and slot limit in this class reads this array, so changing an
     * entry here changes behaviour everywhere. Index 2 (12) caps how many slots one trade may
     * hold, and index 4 (1000) scales both price formulas.
     */
    private static void initConstants() {
        constants = new int[6];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 12;
        constants[3] = -1;
        constants[4] = 1000;
        constants[5] = 2;
    }

    /**
     * Name of the player to trade with and to send every notify message to. step matches it
     * exactly against the names in Console.players.
     */
    private String target;

    /**
     * Queued SaveEntry objects for runPlan, parallel to amounts: element k of amounts is the
     * quantity for element k of units. Both are null when the trade offers nothing of our own.
     */
    private ObjectList units;

    private ObjectList amounts;

    /**
     * When true, the next step call performs one trade and then clears it. While it is true,
     * handleCommand refuses new orders.
     */
    private boolean active;

    /**
     * Read only by executeQueue: true means wait for a trade window to open instead of requesting
     * one.
     */
    private boolean checkFirst;

    /**
     * Makes step call executeQueue when true and runPlan when false.
     */
    private boolean fallback;

    /**
     * Time of the last announced summary. reset sets it to zero, so the first idle step may
     * announce at once.
     */
    private long lastCheck;

    /**
     * Position recorded by reset; idle steps walk back to it and to savedY.
     */
    private int savedX;

    private int savedY;

    public static void cinitclone() {
        initConstants();
    }

    public static void clears() {
    }

    /**
     * Accepts a request only while EntryTracker reports a pending flag. It then answers the player
     * and arms a buying trade with checkFirst set, so executeQueue waits for the window to open
     * rather than requesting it.
     */
    public final void start(final String target, final int playerId) {
        if (EntryTracker.hasPendingFlag()) {
            Controller.link().respond(playerId);
            this.target = target;
            this.fallback = (Worker.constants[0] != 0);
            this.checkFirst = (Worker.constants[0] != 0);
            this.units = null;
            this.amounts = null;
            this.active = (Worker.constants[0] != 0);
        }
        else {
            Controller.link().decline();
            LevelConfig.notify(target, Strings.get(""));
        }
    }

    /**
     * Fixes the home map, zone and coordinates from the current state; step later returns here
     * whenever it finds itself elsewhere. Clearing active drops any order armed before the reset.
     */
    public final void reset() {
        super.reset();
        this.mapId = Config.mapId;
        this.zoneId = Config.zoneId;
        this.savedX = World.snapshot().x;
        this.savedY = World.snapshot().y;
        this.lastCheck = 0L;
        this.active = (Worker.constants[1] != 0);
        EntryTracker.cursor = -Worker.constants[0];
    }

    /**
     * Checks run in a fixed order: halting first, then map and zone, then an armed trade, then
     * idle upkeep. Each early return leaves the rest for the next call.
     */
    public final void step() {
        if (Task.isHalted()) {
            Task.halt(Worker.constants[0] != 0);
            return;
        }
        if (this.mapId != Config.mapId || this.zoneId != Config.zoneId) {
            // Travel must finish before anything else, so the step ends here and the checks run
            // again on the next call.
            this.moveTo(this.mapId, this.zoneId, -Worker.constants[0], -Worker.constants[0]);
            return;
        }
        // The partner is found by exact name. If they are not in the list, the order is dropped
        // with a message naming our map and zone.
        if (this.active) {
            final String target = this.target;
            Game world = null;
            int n = Worker.constants[1];
            while (n < Console.players.size()) {
                final Game world2 = (Game) Console.players.elementAt(n);
                if (world2.name.equals(target)) {
                    world = world2;
                    break;
                }
                ++n;
            }
            if (world == null) {
                if (this.target != null) {
                    LevelConfig.notify(this.target, new StringBuffer().append(Strings.get("")).append(Config.mapNames[Config.mapId]).append(Strings.get("")).append(Config.zoneId).append(Strings.get("")).toString());
                }
                this.active = (Worker.constants[1] != 0);
                return;
            }
            if (this.fallback) {
                this.executeQueue(world);
            }
            else {
                this.runPlan(world);
            }
            // The pause and the clearing of active happen whatever the outcome, because both trade
            // methods only return and never report success or failure.
            Task.sleep(500L);
            this.active = (Worker.constants[1] != 0);
            return;
        }
        // Between trades the worker walks back to the saved spot, then sleeps half a second before
        // the summary check.
        if (World.snapshot().x != this.savedX || World.snapshot().y != this.savedY) {
            World.goTo(this.savedX, this.savedY);
            Task.sleep(500L);
        }
        // lastCheck advances only when the summary is non-empty, so an empty summary is queried
        // again on each step rather than every five seconds.
        if (System.currentTimeMillis() - this.lastCheck >= 5000L) {
            final String summary;
            if ((summary = EntryTracker.summary()).isEmpty()) {
                return;
            }
            Controller.link().say(summary);
            this.lastCheck = System.currentTimeMillis();
        }
    }

    /**
     * Buys whatever the partner puts up. Every offered item must map to a due SaveEntry, the
     * per-entry totals must not push our stock above extra, and the summed price must fit our
     * gold. We offer only gold, with an all-null item array of constants[2] slots.
     */
    private void executeQueue(final Game world) {
        final Action[] array = new Action[Worker.constants[2]];
        // Cleared at the start so a stop flag left set by a previous trade does not end this one.
        Worker.stopRequested = (Worker.constants[1] != 0);
        if (this.checkFirst) {
            // wait for the retry flag; it is only accepted within ten seconds of starting
            final long currentTimeMillis = System.currentTimeMillis();
            // If the window does not open within ten seconds, the code still goes on to the
            // partnerState wait, where the twenty-second limit ends the attempt.
            while (!Console.inTrade && System.currentTimeMillis() - currentTimeMillis < 10000L) {
                Task.sleep(1000L);
            }
        }
        else {
            if (!World.canReach(world.x, world.y)) {
                LevelConfig.notify(this.target, Strings.get(""));
                return;
            }
            Controller.link().requestTrade(world.id);
            if (!Checker.isReady()) {
                if (Console.inTrade) {
                    Controller.link().cancel();
                    Task.sleep(1000L);
                }
                LevelConfig.notify(this.target, Strings.get(""));
                return;
            }
        }
        final long currentTimeMillis2 = System.currentTimeMillis();
        // The loop ends when the partner reaches state 1, on a stop request, or twenty seconds
        // after this point.
        while (Console.trade().partnerState != Worker.constants[0]) {
            if (!Worker.stopRequested) {
                if (System.currentTimeMillis() - currentTimeMillis2 >= 20000L) {
                    if (Console.inTrade) {
                        Controller.link().cancel();
                        Task.sleep(1000L);
                    }
                    LevelConfig.notify(this.target, Strings.get(""));
                    return;
                }
                Task.sleep(200L);
            }
            else {
                if (Console.inTrade) {
                    Controller.link().cancel();
                    Task.sleep(1000L);
                }
                LevelConfig.notify(this.target, Strings.get(""));
                return;
            }
        }
        final ObjectList list = new ObjectList();
        final ObjectList list2 = new ObjectList();
        // Partner slots are folded per SaveEntry: a stackable slot adds its index value as the
        // quantity and any other slot adds 1. Three single items of one entry and a stack of 40 of
        // another become two entries with totals 3 and 40.
        int j = Worker.constants[1];
        while (j < Console.partnerItems.length) {
            if (Console.partnerItems[j] != null) {
                final SaveEntry byId;
                // A single unknown or not-due item cancels the whole trade, and the message
                // carries the slot number j.
                if ((byId = EntryTracker.findById(Console.partnerItems[j].item.id)) == null || !byId.isDue()) {
                    if (Console.inTrade) {
                        Controller.link().cancel();
                        Task.sleep(1000L);
                    }
                    LevelConfig.notify(this.target, new StringBuffer().append(Strings.get("")).append(j).append(Strings.get("")).toString());
                    return;
                }
                final int n = Console.partnerItems[j].item.stackable ? Console.partnerItems[j].index : Worker.constants[0];
                if (list.contains(byId)) {
                    final int indexOf = list.indexOf(byId);
                    final int intValue = ((Integer) list2.elementAt(indexOf)).intValue() + n;
                    list2.setElementAt(new Integer(intValue), indexOf);
                }
                else {
                    list.addElement(byId);
                    list2.addElement(new Integer(n));
                }
            }
            ++j;
        }
        // An empty partner offer is refused rather than paying zero gold.
        if (list.size() == 0) {
            if (Console.inTrade) {
                Controller.link().cancel();
                Task.sleep(1000L);
            }
            LevelConfig.notify(this.target, Strings.get(""));
            return;
        }
        int n3 = Worker.constants[1];
        int k = Worker.constants[1];
        while (k < list.size()) {
            final SaveEntry saveEntry = (SaveEntry) list.elementAt(k);
            final int intValue = (Integer) list2.elementAt(k);
            // Checked per entry after merging, so copies spread over several slots count together
            // against the extra cap.
            if (World.countOf(saveEntry.owner.id) + intValue > saveEntry.extra) {
                if (Console.inTrade) {
                    Controller.link().cancel();
                    Task.sleep(1000L);
                }
                LevelConfig.notify(this.target, new StringBuffer().append(saveEntry.owner.name).append(Strings.get("")).toString());
                return;
            }
            // The price per entry is amount * minValue * 1000 / rate in int arithmetic, truncated
            // before summing. Amount 3, minValue 7 and rate 2 give 21000 / 2 = 10500; amount 1,
            // minValue 7 and rate 3 give 7000 / 3 = 2333.
            n3 += intValue * saveEntry.minValue * Worker.constants[4] / saveEntry.rate;
            ++k;
        }
        // The total is compared with the snapshot's gold before anything is submitted.
        if (n3 > World.snapshot().gold) {
            if (Console.inTrade) {
                Controller.link().cancel();
            }
            LevelConfig.notify(this.target, Strings.get(""));
            return;
        }
        // The local trade state is set to match the submitted offer.
        Console.trade().ownAmount = n3;
        Console.offeredItems = array;
        Controller.link().submit(n3, array);
        Console.trade().ownState = Worker.constants[0];
        // Confirmation is held back for five seconds. A stop request during the hold returns with
        // only a notify, without calling cancel.
        final long currentTimeMillis3 = System.currentTimeMillis();
        while (System.currentTimeMillis() - currentTimeMillis3 < 5000L) {
            if (Worker.stopRequested) {
                LevelConfig.notify(this.target, Strings.get(""));
                return;
            }
            Task.sleep(200L);
        }
        Controller.link().confirm();
        Console.trade().ownState = Worker.constants[5];
        // The twenty-second limit here counts from before the five-second hold, so about fifteen
        // seconds remain for the partner to reach state 2.
        while (Console.trade().partnerState < Worker.constants[5]) {
            if (!Worker.stopRequested && System.currentTimeMillis() - currentTimeMillis3 < 20000L) {
                Task.sleep(200L);
                continue;
            }
            if (Console.inTrade) {
                Controller.link().cancel();
                Task.sleep(1000L);
            }
            LevelConfig.notify(this.target, Strings.get(""));
            return;
        }
    }

    /**
     * Sells from our inventory. It builds up to constants[2] slot actions from units and amounts
     * and totals the price n the partner must pay. It then opens the trade, offers the items with
     * no gold, checks the partner's gold and items, and confirms. n2 records that a stack was
     * split; exits from the reach check onward call halt and verify when it is set.
     */
    private void runPlan(final Game world) {
        final Action[] array = new Action[Worker.constants[2]];
        int i = Worker.constants[1];
        int n = Worker.constants[1];
        int n2 = Worker.constants[1];
        if (this.units != null) {
            int j = Worker.constants[1];
            while (j < this.units.size()) {
                final SaveEntry saveEntry = (SaveEntry) this.units.elementAt(j);
                final int intValue = (Integer) this.amounts.elementAt(j);
                // A stackable entry is split so that exactly intValue units sit in one slot, and
                // that slot is offered. findSlotAt locates it by id and amount after verify.
                if (saveEntry.owner.stackable) {
                    final Action findSlot = World.findSlot(saveEntry.owner.id);
                    if (findSlot == null) {
                        LevelConfig.notify(this.target, Strings.get(""));
                        return;
                    }
                    Controller.link().splitStack(findSlot.index, intValue);
                    Checker.verify();
                    final Action slotAt;
                    if ((slotAt = World.findSlotAt(saveEntry.owner.id, intValue)) == null) {
                        LevelConfig.notify(this.target, Strings.get(""));
                        return;
                    }
                    array[i++] = slotAt;
                    n2 = Worker.constants[0];
                }
                else {
                    // Non-stackable units need one slot each. l only moves forward across the
                    // snapshot, so no slot is offered twice, and running out before k reaches
                    // intValue aborts. Two wanted units whose matching slots are at 4 and 9 fill
                    // the array with slots 4 and 9.
                    final Game snapshot = World.snapshot();
                    int k = Worker.constants[1];
                    int l = Worker.constants[1];
                    nextUnit:
                    while (k < intValue) {
                        while (l < snapshot.inventory.length) {
                            final Action slot;
                            if ((slot = snapshot.inventory[l]) != null && slot.item.id == saveEntry.owner.id) {
                                array[i++] = slot;
                                ++l;
                                ++k;
                                continue nextUnit;
                            }
                            ++l;
                        }
                        // not enough matching slots
                        LevelConfig.notify(this.target, Strings.get(""));
                        return;
                    }
                }
                // The asking price is amount * value * 1000 / limit, truncated per entry; amount
                // 2, value 15 and limit 4 give 30000 / 4 = 7500.
                n += intValue * saveEntry.value * Worker.constants[4] / saveEntry.limit;
                ++j;
            }
            // A queued order whose prices all truncate to zero still requires at least 1 from the
            // partner. With no units, n stays 0, so any partner amount passes.
            if (n == 0) {
                n = Worker.constants[0];
            }
        }
        Worker.stopRequested = (Worker.constants[1] != 0);
        if (!World.canReach(world.x, world.y)) {
            LevelConfig.notify(this.target, Strings.get(""));
            if (n2 != 0) {
                Controller.link().halt();
                Checker.verify();
            }
            return;
        }
        Controller.link().requestTrade(world.id);
        if (!Checker.isReady()) {
            if (Console.inTrade) {
                Controller.link().cancel();
                Task.sleep(1000L);
            }
            if (n2 != 0) {
                Controller.link().halt();
                Checker.verify();
            }
            LevelConfig.notify(this.target, Strings.get(""));
            return;
        }
        // Our offer is mirrored into Console, and each offered slot is cleared from the snapshot
        // inventory. The bounds check skips actions whose index lies outside the inventory.
        Console.trade().ownAmount = Worker.constants[1];
        Console.offeredItems = new Action[Worker.constants[2]];
        int i2 = Worker.constants[1];
        while (i2 < Worker.constants[2]) {
            Console.offeredItems[i2] = array[i2];
            if (array[i2] != null && array[i2].index >= 0 && array[i2].index < World.snapshot().inventory.length) {
                World.snapshot().inventory[array[i2].index] = null;
            }
            ++i2;
        }
        // No gold is offered on this path: the submit amount is constants[1], which is zero.
        Controller.link().submit(Worker.constants[1], array);
        Console.trade().ownState = Worker.constants[0];
        final long currentTimeMillis = System.currentTimeMillis();
        // The same twenty-second wait for partner state 1 as in executeQueue.
        while (Console.trade().partnerState != Worker.constants[0]) {
            if (!Worker.stopRequested && System.currentTimeMillis() - currentTimeMillis < 20000L) {
                Task.sleep(200L);
                continue;
            }
            if (Console.inTrade) {
                Controller.link().cancel();
                Task.sleep(1000L);
            }
            if (n2 != 0) {
                Controller.link().halt();
                Checker.verify();
            }
            LevelConfig.notify(this.target, Strings.get(""));
            return;
        }
        final long currentTimeMillis2 = System.currentTimeMillis();
        // The partner's gold must reach the computed price n; a short offer cancels the trade.
        if (Console.trade().partnerAmount < n) {
            if (Console.inTrade) {
                Controller.link().cancel();
                Task.sleep(1000L);
            }
            if (n2 != 0) {
                Controller.link().halt();
                Checker.verify();
            }
            LevelConfig.notify(this.target, Strings.get(""));
            return;
        }
        // Any partner item unknown to EntryTracker cancels the trade. Unlike executeQueue, known
        // items are not checked for being due.
        int j = Worker.constants[1];
        while (j < Console.partnerItems.length) {
            if (Console.partnerItems[j] != null && EntryTracker.findById(Console.partnerItems[j].item.id) == null) {
                if (Console.inTrade) {
                    Controller.link().cancel();
                    Task.sleep(1000L);
                }
                if (n2 != 0) {
                    Controller.link().halt();
                    Checker.verify();
                }
                LevelConfig.notify(this.target, Strings.get(""));
                return;
            }
            ++j;
        }
        // The six-second hold counts from the moment the partner was seen ready, and the later
        // twenty-second limit counts from the same moment.
        while (System.currentTimeMillis() - currentTimeMillis2 < 6000L) {
            if (Worker.stopRequested) {
                if (n2 != 0) {
                    Controller.link().halt();
                    Checker.verify();
                }
                LevelConfig.notify(this.target, Strings.get(""));
                return;
            }
            Task.sleep(200L);
        }
        Controller.link().confirm();
        Console.trade().ownState = Worker.constants[5];
        while (Console.trade().partnerState < Worker.constants[5]) {
            if (!Worker.stopRequested && System.currentTimeMillis() - currentTimeMillis2 < 20000L) {
                Task.sleep(200L);
                continue;
            }
            if (Console.inTrade) {
                Controller.link().cancel();
                Task.sleep(1000L);
            }
            if (n2 != 0) {
                Controller.link().halt();
                Checker.verify();
            }
            LevelConfig.notify(this.target, Strings.get(""));
            return;
        }
    }

    /**
     * Parses a chat order from player s and arms the worker. s2 is split on spaces, and its first
     * word picks the mode. Orders are refused with a message while a trade is armed, and ignored
     * silently if a trade window is already open.
     */
    public final void handleCommand(final String s, final String s2) {
        final String[] split;
        final String[] array = split = LevelConfig.split(s2, " ");
        if (this.active) {
            if (Console.inTrade) {
                return;
            }
            LevelConfig.notify(s, Strings.get(""));
        }
        else {
            // Each pair is checked on its own. An unknown entry, a limit of 0 or less, stock at or
            // below offset, a non-positive or unparsable amount, or remaining() below the amount
            // skips just that pair with a message.
            if (array[Worker.constants[1]].toLowerCase().equals(Strings.get(""))) {
                // entries follow the command word as (name, amount) pairs
                final ObjectList list = new ObjectList();
                final ObjectList list2 = new ObjectList();
                int i = Worker.constants[1];
                int j = Worker.constants[0];
                // Stopping at length - 1 keeps array[j + 1] in range, so a trailing name without
                // an amount is ignored.
                final int n = split.length - Worker.constants[0];
                while (j < n) {
                    final String s3 = array[j];
                    SaveEntry saveEntry;
                    if ((saveEntry = EntryTracker.findByName(s3)) == null || saveEntry.limit <= 0) {
                        LevelConfig.notify(s, new StringBuffer().append(s3).append(Strings.get("")).toString());
                        j += 2;
                        continue;
                    }
                    else {
                        if (saveEntry.limit > 0 && World.countOf(saveEntry.owner.id) <= saveEntry.offset) {
                            LevelConfig.notify(s, new StringBuffer().append(s3).append(Strings.get("")).toString());
                            j += 2;
                            continue;
                        }
                        else {
                            int intValue;
                            try {
                                intValue = Integer.parseInt(array[j + 1]);
                                if (intValue <= 0) {
                                    LevelConfig.notify(s, Strings.get(""));
                                    j += 2;
                                    continue;
                                }
                            }
                            catch (Exception ex) {
                                LevelConfig.notify(s, new StringBuffer().append(s3).append(Strings.get("")).toString());
                                j += 2;
                                continue;
                            }
                            if (saveEntry.remaining() < intValue) {
                                LevelConfig.notify(s, new StringBuffer().append(s3).append(Strings.get("")).toString());
                                j += 2;
                                continue;
                            }
                            else {
                                // Slot budget: a stackable entry takes one slot, and anything else
                                // takes one slot per unit. With constants[2] at 12, an order of 5
                                // single items followed by 8 more reaches 13 and stops the parse,
                                // keeping only the first five.
                                int n2 = saveEntry.owner.stackable ? 1 : intValue;
                                if (i + n2 > Worker.constants[2]) {
                                    LevelConfig.notify(s, new StringBuffer().append(s3).append(Strings.get("")).toString());
                                    break;
                                }
                                else {
                                    i += n2;
                                    list.addElement(saveEntry);
                                    list2.addElement(new Integer(intValue));
                                    j += 2;
                                    continue;
                                }
                            }
                        }
                    }
                }
                // The order is dropped only if no pair survived. Otherwise the valid pairs arm a
                // runPlan trade.
                if (list.size() == 0) {
                    LevelConfig.notify(s, Strings.get(""));
                    return;
                }
                this.target = s;
                this.fallback = (Worker.constants[1] != 0);
                this.units = list;
                this.amounts = list2;
                this.active = (Worker.constants[0] != 0);
            }
            else if (!array[Worker.constants[1]].toLowerCase().equals(Strings.get(""))) {
                if (!array[Worker.constants[1]].toLowerCase().equals(Strings.get(""))) {
                    if (!array[Worker.constants[1]].toLowerCase().equals(Strings.get(""))) {
                        LevelConfig.notify(s, Strings.get(""));
                        LevelConfig.notify(s, Strings.get(""));
                        EntryTracker.dump(s);
                        LevelConfig.notify(s, Strings.get(""));
                        EntryTracker.report(s);
                        LevelConfig.notify(s, Strings.get(""));
                    }
                    else {
                        // The same gate as start, but with checkFirst false, so executeQueue
                        // requests the trade itself.
                        if (EntryTracker.hasPendingFlag()) {
                            this.target = s;
                            this.fallback = (Worker.constants[0] != 0);
                            this.checkFirst = (Worker.constants[1] != 0);
                            this.units = null;
                            this.amounts = null;
                            this.active = (Worker.constants[0] != 0);
                        }
                        else {
                            LevelConfig.notify(s, Strings.get(""));
                        }
                    }
                }
                else {
                    // With units null, runPlan offers no items and requires no gold.
                    this.target = s;
                    this.fallback = (Worker.constants[1] != 0);
                    this.units = null;
                    this.amounts = null;
                    this.active = (Worker.constants[0] != 0);
                }
            }
            else {
                // entries follow the command word as (amount, name) pairs
                final ObjectList list3 = new ObjectList();
                final ObjectList list4 = new ObjectList();
                int k = Worker.constants[1];
                int l = Worker.constants[0];
                final int n3 = split.length - Worker.constants[0];
                // Uses the same checks and slot budget as the name-first form. The step of "
                // ".length() is 2, which moves to the next amount-name pair.
                while (l < n3) {
                    final String s4 = array[l];
                    final String s5 = array[l + 1];
                    SaveEntry saveEntry2;
                    if ((saveEntry2 = EntryTracker.findByName(s5)) == null || saveEntry2.limit <= 0) {
                        LevelConfig.notify(s, new StringBuffer().append(s5).append(Strings.get("")).toString());
                        l += "  ".length();
                        continue;
                    }
                    else {
                        if (saveEntry2.limit > 0 && World.countOf(saveEntry2.owner.id) <= saveEntry2.offset) {
                            LevelConfig.notify(s, new StringBuffer().append(s5).append(Strings.get("")).toString());
                            l += "  ".length();
                            continue;
                        }
                        else {
                            int intValue2;
                            try {
                                intValue2 = Integer.parseInt(s4);
                                if (intValue2 <= 0) {
                                    LevelConfig.notify(s, Strings.get(""));
                                    l += "  ".length();
                                    continue;
                                }
                            }
                            catch (Exception ex2) {
                                LevelConfig.notify(s, new StringBuffer().append(s5).append(Strings.get("")).toString());
                                l += "  ".length();
                                continue;
                            }
                            if (saveEntry2.remaining() < intValue2) {
                                LevelConfig.notify(s, new StringBuffer().append(s5).append(Strings.get("")).toString());
                                l += "  ".length();
                                continue;
                            }
                            else {
                                int n4 = saveEntry2.owner.stackable ? 1 : intValue2;
                                if (k + n4 > Worker.constants[2]) {
                                    LevelConfig.notify(s, new StringBuffer().append(s5).append(Strings.get("")).toString());
                                    break;
                                }
                                else {
                                    k += n4;
                                    list3.addElement(saveEntry2);
                                    list4.addElement(new Integer(intValue2));
                                    l += "  ".length();
                                    continue;
                                }
                            }
                        }
                    }
                }
                if (list3.size() == 0) {
                    LevelConfig.notify(s, Strings.get(""));
                    return;
                }
                this.target = s;
                this.fallback = (Worker.constants[1] != 0);
                this.units = list3;
                this.amounts = list4;
                this.active = (Worker.constants[0] != 0);
            }
        }
    }

    /**
     * Read throughout the waits in both trade methods; when it is true, each wait stops and
     * reports to target. Each trade method clears it before starting.
     */
    public static boolean stopRequested;

    public final String toString() {
        return Strings.get("");
    }
}
