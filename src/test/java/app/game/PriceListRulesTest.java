/*
 * Tests RecordEntry.parse and SlotRegistry directly, without the emulator. An entry line is a name
 * followed by the sell price, sell per, keep at least, buy price, buy per and stock at most, read
 * in that order. SlotRegistry.cinitclone runs before and after each test, and each test expects
 * the registry to start empty.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The price list's rules: an entry line read back, what an entry sells or buys, and the rotating advert. */
public class PriceListRulesTest {
    @Before
    @After
    public void emptyList() {
        SlotRegistry.cinitclone();
    }

    private static Item item(int id) {
        Item item = new Item();
        item.id = (short) id;
        item.name = "item" + id;
        return item;
    }

    @Test
    public void anEntryLineIsReadInItsOrderAndALineThatNeitherSellsNorBuysIsNone() {
        RecordEntry entry = RecordEntry.parse(item(901), "Stone 5 1000 2 4 1000 50");
        assertEquals("Stone", entry.name);
        assertEquals(5, entry.sellPrice);
        assertEquals(1000, entry.sellPer);
        assertEquals(2, entry.keepAtLeast);
        assertEquals(4, entry.buyPrice);
        assertEquals(1000, entry.buyPer);
        assertEquals(50, entry.stockAtMost);
        // Missing trailing numbers are read as 0, so this entry has a buy per of 0.
        RecordEntry sellOnly = RecordEntry.parse(item(902), "Stick 3 10 0");
        assertEquals(0, sellOnly.buyPer);
        assertEquals(10, sellOnly.sellPer);
        // A line whose numbers are all 0 neither sells nor buys and gives null. So does a line
        // with a word where a number belongs.
        assertNull(RecordEntry.parse(item(903), "Dust 0 0 0 0 0 0"));
        assertNull(RecordEntry.parse(item(904), "Dust x"));
    }

    @Test
    public void anEntryBuysBelowItsStockLimitAndSellsOnlyAboveWhatItKeeps() {
        // The test expects a stock limit of 1 to make an entry buy, and a limit of 0, on the next
        // line, not to. With keep at least 0 it offers nothing for sale.
        RecordEntry entry = RecordEntry.parse(item(905), "Stone 5 1000 0 4 1000 1");
        assertTrue(entry.isBuying());
        assertFalse(entry.isSelling());
        assertEquals(0, entry.amountForSale());
        assertFalse(RecordEntry.parse(item(905), "Stone 5 1000 0 4 1000 0").isBuying());
    }

    @Test
    public void registeringAnItemAgainReplacesItsEntryAndRemovingItDropsIt() {
        Item stone = item(906);
        SlotRegistry.register(stone, "Stone 0 0 0 4 1000 5");
        SlotRegistry.register(stone, "Rock 0 0 0 3 1000 5");
        // The entry takes its name from the line, not from the item: after the second register
        // only "Rock" is found, and the same item owns slot 906.
        assertNull(SlotRegistry.findByName("Stone"));
        assertSame(stone, SlotRegistry.findBySlot((short) 906).owner);
        // describeAll gives two elements for the single registered entry.
        assertEquals(2, SlotRegistry.describeAll().size());
        // This line parses to null, so nothing is added and the count stays 2.
        SlotRegistry.register(item(907), "Dust 0 0 0 0 0 0");
        assertEquals(2, SlotRegistry.describeAll().size());
        SlotRegistry.unregister(stone);
        assertEquals(0, SlotRegistry.describeAll().size());
        assertFalse(SlotRegistry.anyBuying());
    }

    @Test
    public void theAdvertTakesTheBuyingAndSellingEntriesInTurnAndSkipsTheOthers() {
        // With nothing registered the advert is the empty string.
        assertEquals("", SlotRegistry.nextStatus());
        SlotRegistry.register(item(908), "Stone 0 0 0 4 1000 5");
        SlotRegistry.register(item(909), "Stick 5 1000 0 4 1000 0");
        SlotRegistry.register(item(910), "Rock 0 0 0 3 1000 5");
        String first = SlotRegistry.nextStatus();
        String second = SlotRegistry.nextStatus();
        // Stone and Rock each appear in one of the first two statuses, and the third equals the
        // first, so the advert cycles over just those two. Stick neither buys (limit 0) nor has
        // anything for sale, so it never appears.
        assertTrue(second.indexOf("Rock") >= 0 || first.indexOf("Rock") >= 0);
        assertTrue(second.indexOf("Stone") >= 0 || first.indexOf("Stone") >= 0);
        assertEquals(first, SlotRegistry.nextStatus());
        assertFalse(first.indexOf("Stick") >= 0 || second.indexOf("Stick") >= 0);
    }
}
