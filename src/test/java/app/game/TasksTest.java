/*
 * Drives the bot's tasks by selecting main-menu entries through Emulator and checks the results
 * through the GameServer that Emulator.online() gives each test, using its accessors and its log.
 * The tests move, spawn and hurt things with server.command(...) and poll with Emulator.waitFor
 * until a condition holds. They set static Chat and Settings fields before they select an entry.
 * The @After selects entry 12 and waits for Chat.current() to be null, so no running task carries
 * over into the next test.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import gameserver.GameServer;

/** The bot's tasks, started and stopped from the main menu, against the stand-in server. */
public class TasksTest {
    private GameServer server;

    @Before
    public void online() throws Exception {
        server = Emulator.online();
    }

    @After
    public void stop() throws Exception {
        Emulator.select(12);
        Emulator.waitFor(() -> Chat.current() == null);
        // Settings is static, so the 1000 ms limit that theTimeLimitStopsTheRunningTask sets would
        // otherwise stay for the tests after it.
        Settings.timeLimitMillis = 0;
    }

    /**
     * The server's spawn command prints "monster ID at X,Y, health HP", so the second word is the
     * new id. The 20 health takes two hits of 10.
     */
    private int spawn(int x, int y) {
        String line = server.command("spawn " + x + " " + y + " 20");
        return Integer.parseInt(line.split(" ")[1]);
    }

    @Test
    public void autoAttackGoesToItsSpotKillsNearbyMonstersAndStandsUpAfterDying() throws Exception {
        Chat.spotMap = -1;
        Emulator.select(8);
        Emulator.waitFor(() -> server.botMap() == 70 && server.botX() == 1500 && server.botY() == 528);
        // near is hypot(20, 12) ≈ 23 from the bot, within the server's reach of 60. far is 100
        // away, so the server refuses any attack on it.
        int near = spawn(1520, 540);
        int far = spawn(1600, 528);
        // monsterHealth gives -1 once the server has removed a dead monster.
        Emulator.waitFor(() -> server.monsterHealth(near) == -1);
        assertEquals(20, server.monsterHealth(far));
        assertTrue(server.said.contains(""));
        // hurt 100 drops the server's bot health to 0. Only the revive packet sets it back to 100,
        // so waiting for 100 on both sides shows the bot stood up.
        server.command("hurt 100");
        Emulator.waitFor(() -> server.botHealth() == 100 && Game.self().health == 100);

        Emulator.select(12);
        Emulator.waitFor(() -> Chat.current() == null);
        // spared is 10 from the bot, well within reach, so keeping its 20 health for a second
        // shows the task has stopped.
        int spared = spawn(1510, 528);
        Thread.sleep(1000);
        assertEquals(20, server.monsterHealth(spared));
    }

    @Test
    public void autoAttackHitsAllNearbyMonstersInOneBatch() throws Exception {
        Chat.spotMap = -1;
        Emulator.select(8);
        Emulator.waitFor(() -> server.botMap() == 70 && server.botX() == 1500 && server.botY() == 528);
        int first = spawn(1520, 540);
        int second = spawn(1510, 528);
        // Both monsters are within reach (about 23 and 10 away), so the second must die in the
        // same batch as the first.
        Emulator.waitFor(() -> server.monsterHealth(first) == -1);
        Thread.sleep(100); // less than the 300 ms between two batches
        assertEquals(-1, server.monsterHealth(second));
    }

    @Test
    public void theTimeLimitStopsTheRunningTask() throws Exception {
        Settings.timeLimitMillis = 1000;
        Emulator.select(8);
        Emulator.waitFor(() -> Chat.current() != null);
        // 1500 ms leaves 500 ms past the 1000 ms limit.
        Thread.sleep(1500);
        assertNull(Chat.current());
    }

    @Test
    public void theErrandWalksItsKeyAndEndsOnItsLastMap() throws Exception {
        Settings.firstNumber = 7;
        Settings.secondNumber = 40;
        Settings.namedAmount = -1;
        Emulator.select(9);
        // server.waitFor with 0 ms scans the log once and returns, so Emulator.waitFor does the
        // retrying.
        Emulator.waitFor(() -> server.waitFor("zone 21", 0));
        Emulator.waitFor(() -> server.botMap() == 40);
        // Packet 15 prints these "bot command" lines. waitFor searches the whole log, so the two
        // are not checked for order.
        assertTrue(server.waitFor("bot command 5 1 0", 5000));
        assertTrue(server.waitFor("bot command 5 7 0", 5000));
        long start = System.currentTimeMillis();
        // Polls for up to 20 s, then asserts, so a timeout reports the map the bot actually
        // reached.
        while (server.botMap() != 22 && System.currentTimeMillis() - start < 20000L) {
            Thread.sleep(100);
        }
        assertEquals(22, server.botMap());
        Emulator.waitFor(() -> Chat.current() == null);
    }
}
