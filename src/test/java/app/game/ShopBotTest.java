/*
 * Runs the shop bot against players scripted through the GameServer's console commands. Before
 * each test the program goes online, Potion is registered through the price-list form (entry 11),
 * and entry 10 starts the bot. The test waits until Chat.current is a RouteRunner, and entry 12
 * stops the bot afterwards. Each step sends a command and then waits for the matching server log
 * line. seen marks how far the log has been read, so an old line cannot satisfy a later wait.
 * Outcomes are checked through the server's gold and Potion counts.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gameserver.GameServer;

/** The shop bot and its price list, against players that the stand-in's console plays. */
public class ShopBotTest {
    private GameServer server;

    @Before
    public void start() throws Exception {
        server = Emulator.online();
        // Starts reading the log from its current size, so lines from earlier tests are ignored.
        seen = server.log.size();
        Emulator.show(Screens.mainMenu());
        // Potion: sold at 5 per 1000 with none kept back, bought at 4 per 1000 up to 50 held
        register("Potion", "Potion 5 1000 0 4 1000 50");
        Emulator.select(10);
        Emulator.waitFor(() -> Chat.current() instanceof RouteRunner);
    }

    @After
    public void stop() throws Exception {
        Emulator.select(12);
        Emulator.waitFor(() -> Chat.current() == null);
    }

    /** Registers the line for an item of the inventory through the price-list screen. */
    private void register(String item, String line) throws Exception {
        Form form = (Form) Emulator.open(11);
        // The item choice is the second-to-last form item and the line field is the last, so these
        // are found by counting back from the end. If the name is not listed, no selection changes
        // and the assertNotNull below fails.
        ChoiceGroup items = (ChoiceGroup) form.get(form.size() - 2);
        for (int i = 0; i < items.size(); ++i) {
            if (items.getString(i).equals(item)) {
                items.setSelectedIndex(i, true);
            }
        }
        ((TextField) form.get(form.size() - 1)).setString(line);
        Emulator.fire(form, Command.OK);
        // The menu is shown again, so that the next Emulator.select and open start from it.
        Emulator.show(Screens.mainMenu());
        assertNotNull(SlotRegistry.findByName(item));
    }

    private int seen;

    /** Waits for a line of the server's log that comes after the last one awaited. */
    private void await(String fragment) throws Exception {
        Emulator.waitFor(() -> {
            for (int i = seen; i < server.log.size(); ++i) {
                if (((String) server.log.elementAt(i)).contains(fragment)) {
                    // seen moves past the matched line, so a repeated fragment must come from a
                    // newer line.
                    seen = i + 1;
                    return true;
                }
            }
            return false;
        });
    }

    private int whispersTo(String name) {
        int n = 0;
        for (int i = 0; i < server.whispered.size(); ++i) {
            // Each whispered entry is a String array whose first element is the name it was
            // whispered to.
            if (((String[]) server.whispered.elementAt(i))[0].equals(name)) {
                ++n;
            }
        }
        return n;
    }

    @Test
    public void aWhisperedOrderIsSoldOnceThePlayerPays() throws Exception {
        // The bot's greeting carries the program's own player name and shows that the bot is
        // running.
        await("bot says: " + Game.self().name);
        server.command("appear Ivy");
        int potions = server.botCount("Potion");
        int gold = server.botGold();
        server.command("whisper Ivy  Potion 2");
        await("bot asks Ivy to trade");
        server.command("accept Ivy");
        await("bot offers 0 gold, 2 Potion");
        // 10 gold pays in full for the 2 Potions. The next test shows that 9 is short.
        server.command("offer Ivy 10");
        await("bot confirms the trade with Ivy");
        server.command("confirm Ivy");
        await("trade with Ivy done");
        assertEquals(potions - 2, server.botCount("Potion"));
        // Ivy is expected to start with 3 Potions, so she holds 5 after the trade.
        assertEquals(2, server.playerCount("Ivy", "Potion") - 3);
        assertEquals(gold + 10, server.botGold());
    }

    @Test
    public void aPlayerWhoOpensATradeIsPaidForWhatTheBotBuys() throws Exception {
        server.command("appear Jo");
        int gold = server.botGold();
        int potions = server.botCount("Potion");
        server.command("invite Jo");
        await("bot accepts the trade with Jo");
        server.command("offer Jo 0 Potion 3");
        // 3 Potions at the buy price of 4 make the 12 gold offered.
        await("bot offers 12 gold");
        await("bot confirms the trade with Jo");
        server.command("confirm Jo");
        await("trade with Jo done");
        assertEquals(gold - 12, server.botGold());
        assertEquals(0, server.playerCount("Jo", "Potion"));
        assertEquals(potions + 3, server.botCount("Potion"));

        // the bot waits for the player's confirmation, and tells a player who cancels instead
        Thread.sleep(1000);
        // Jo sold all his Potions, so he is given 3 again to offer.
        server.command("give Jo Potion 3");
        server.command("invite Jo");
        await("bot accepts the trade with Jo");
        server.command("offer Jo 0 Potion 3");
        await("bot confirms the trade with Jo");
        int before = whispersTo("Jo");
        server.command("cancel Jo");
        // A cancel by the player brings exactly one whisper and leaves the bot's gold as it was
        // after the first trade.
        Emulator.waitFor(() -> whispersTo("Jo") == before + 1);
        assertEquals(gold - 12, server.botGold());
    }

    @Test
    public void anInvitationThatOpensNoTradeIsFollowedByTheBotsOwnRequest() throws Exception {
        server.command("appear Lu");
        server.command("invite Lu");
        server.command("cancel Lu"); // before the bot's answer reaches the server: no trade opens
        await("bot accepts the trade with player");
        // After the invitation fails, the bot sends its own trade request. A decline of that
        // request ends in a whisper.
        await("bot asks Lu to trade");
        server.command("decline Lu");
        await("bot whispers to Lu");
    }

    @Test
    public void aShortPaymentACancelAndAnUnknownItemEachEndWithAWhisper() throws Exception {
        server.command("appear Kim");
        int potions = server.botCount("Potion");
        server.command("whisper Kim  Potion 2");
        await("bot asks Kim to trade");
        server.command("accept Kim");
        await("bot offers 0 gold, 2 Potion");
        int before = whispersTo("Kim");
        // One gold short of the 10 the order costs: the bot cancels, merges its stacks, whispers
        // once and keeps its Potions.
        server.command("offer Kim 9");
        await("bot cancels the trade with Kim");
        await("bot merges its stacks");
        Emulator.waitFor(() -> whispersTo("Kim") == before + 1);
        assertEquals(potions, server.botCount("Potion"));
        Thread.sleep(1000);

        server.command("whisper Kim  Potion 1");
        await("bot asks Kim to trade");
        server.command("accept Kim");
        await("bot offers 0 gold, 1 Potion");
        // A cancel by the player brings a second whisper, and the Potion count stays the same.
        server.command("cancel Kim");
        Emulator.waitFor(() -> whispersTo("Kim") == before + 2);
        assertEquals(potions, server.botCount("Potion"));
        Thread.sleep(1000);

        // Stone is not on the price list. The test expects two more whispers, four in all since
        // before.
        server.command("whisper Kim  Stone 1");
        Emulator.waitFor(() -> whispersTo("Kim") == before + 4);
    }
}
