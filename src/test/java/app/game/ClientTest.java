/*
 * Takes the client online before each test and checks it against the GameServer: players appearing
 * and leaving, chat reaching the log, the name-time broadcaster, the image cache and user posts.
 * Each server effect is polled for with Emulator.waitFor instead of being read at once.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import gameserver.GameServer;

/** The client against the stand-in server, taken online through the main menu. */
public class ClientTest {
    private GameServer server;

    @Before
    public void online() throws Exception {
        // Keeps the server from Emulator.online() for the tests to send commands to.
        server = Emulator.online();
    }

    private static boolean logged(String text) {
        return Context.current().log.lines.contains(text);
    }

    @Test
    public void aPlayerWhoAppearsIsInThePlayerList() throws Exception {
        server.command("appear Cid 140 150");
        Emulator.waitFor(() -> Emulator.player("Cid") != null);
        Game cid = Emulator.player("Cid");
        assertEquals(140, cid.x);
        assertEquals(150, cid.y);
        // Players who appear must get ids of 100 or more.
        assertTrue(cid.id >= 100);
        server.command("leave Cid");
        // Leaving must take the player out of the list again.
        Emulator.waitFor(() -> Emulator.player("Cid") == null);
    }

    @Test
    public void publicLinesAndWhispersReachTheLog() throws Exception {
        server.command("appear Dee");
        server.command("say Dee hello all");
        server.command("whisper Dee psst");
        Emulator.waitFor(() -> logged("hello all") && logged("psst"));
        // The speaker's name must also be found by logged.
        assertTrue(logged("Dee"));
    }

    @Test
    public void theBroadcasterPostsNameTimeScreensMessagesInTurn() throws Exception {
        // Sets a 50 ms delay and two messages separated by ";". Menu entry 7 starts the
        // broadcaster, and the test waits up to 5000 ms for each message.
        NameTimeScreen.delayMs = 50;
        NameTimeScreen.messages = "first;second";
        Emulator.select(7);
        assertTrue(server.waitFor("first", 5000) && server.waitFor("second", 5000));
        // Selecting 7 again must stop the posts. The count of said lines must not grow over a
        // further 300 ms, and the last line said starts with "@".
        Emulator.select(7);
        Thread.sleep(300);
        int posted = server.said.size();
        Thread.sleep(300);
        assertEquals(posted, server.said.size());
        assertTrue(((String) server.said.lastElement()).startsWith("@"));
    }

    @Test
    public void aMissingImageIsFetchedStoredAndCached() throws Exception {
        // Id 4242 has no stored record at first. The lookup must fetch the image, store the record
        // and return the same entry on a second lookup.
        assertNull(RecordEntry.load("4242"));
        CacheEntry entry = ImageCache.lookupEntry((short) 4242);
        Emulator.waitFor(() -> entry.image != null);
        assertNotNull(RecordEntry.load("4242"));
        assertTrue(ImageCache.lookupEntry((short) 4242) == entry);
        // Sprites go through the cache too and must also get their image.
        Sprite sprite = ImageCache.getSprite((short) 7);
        Emulator.waitFor(() -> sprite.image != null);
    }

    @Test
    public void userPostSendsItsMessageOnceToACharacterOfType3() throws Exception {
        UserPost post = new UserPost("Eve");
        Game target = new Game();
        // The target has type 3, as the test name asks.
        target.type = 3;
        post.execute(target, (byte) 0, (byte) 0);
        Emulator.waitFor(() -> server.posts.size() > 0);
        assertEquals("Eve", ((String[]) server.posts.lastElement())[0]);
        // A second execute on the same target must not post again, so posts stays at 1 after a 200
        // ms wait.
        post.execute(target, (byte) 0, (byte) 0);
        Thread.sleep(200);
        assertEquals(1, server.posts.size());
    }
}
