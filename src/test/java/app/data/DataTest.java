/*
 * Runs app.data's screens and tasks in the emulator. The settings form and unsent item requests go
 * through Emulator's shared checks. The soft-key and caption tests change shared static state and
 * put it back in finally blocks. The ticker test drives a StatusUpdater against a live GameServer,
 * spawns two monsters and reads their health from the server.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.BannerView;
import app.game.Chat;
import app.game.Console;
import app.game.Display2;
import app.game.Emulator;
import app.game.Game;
import app.game.GameContext;
import app.game.Registry;
import gameserver.GameServer;

/** app.data's settings form, its screen's centre soft key, its speech bubbles, its item cache and its ticker task. */
public class DataTest {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.checkSettingsForm(() -> new SettingsScreen().show());
    }

    @Test
    public void theCentreKeyFiresTheCentreCommandOfAModalPopUp() throws Exception {
        Emulator.start();
        // An array, so that the lambdas can write the fired id; lambdas may only capture
        // effectively final locals.
        int[] fired = {0};
        Cursor cursor = new Cursor();
        // The cursor's own key carries id 1 and the context's key carries 7, so the assertion can
        // tell which of the two fired.
        cursor.centreKey = new BannerView("", (id, param) -> fired[0] = id, 1, null);
        GameContext.current().centreKey = new BannerView("", (id, param) -> fired[0] = id, 7, null);
        // Modal is set so that the pop-up's centre command, not the screen's, should take the key.
        GameContext.current().modal = true;
        app.game.BoardScreen before = Display2.current;
        // The finally block restores the earlier screen and clears modal and the key, because
        // other tests read these shared statics.
        Display2.current = cursor;
        try {
            Display2.flags[5] = true; // the centre key, as the canvas sets it
            cursor.handleSoftKeys();
        } finally {
            Display2.current = before;
            GameContext.current().modal = false;
            GameContext.current().centreKey = null;
        }
        // 7 means the context's key fired; 1 would mean the cursor's own key fired.
        assertEquals(7, fired[0]);
    }

    @Test
    public void theNextLineOfATwoLineTextShowsItsFullTime() throws Exception {
        Emulator.start();
        ScrollingCaption.begin("one\ntwo", new Game());
        ScrollingCaption first = ScrollingCaption.current;
        try {
            for (int i = 0; i < 999; ++i) {
                first.onTick();
            }
            first.advance(8000, null);
            // Ticks line two once; it must still be registered afterwards.
            ScrollingCaption.current.onTick();
            assertTrue(Registry.all.contains(ScrollingCaption.current));
        } finally {
            // Both captions are removed and current is cleared even on failure, so none stay in
            // the shared registry.
            Registry.all.removeElement(first);
            Registry.all.removeElement(ScrollingCaption.current);
            ScrollingCaption.current = null;
        }
    }

    @Test
    public void anItemRequestThatCouldNotBeSentIsAskedAgain() throws Exception {
        // The lambda routes each id the check asks for to ImageCache.getItem.
        Emulator.checkUnsentRequestAskedAgain(id -> ImageCache.getItem(id));
    }

    @Test
    public void theTickerHitsEachMonsterInReachOnceASend() throws Exception {
        GameServer server = Emulator.online();
        // Saves Chat's spot fields so the finally block can restore them.
        int[] spot = {Chat.spotMap, Chat.lastX, Chat.lastY};
        try {
            // With spotMap at -1 and the task reset, the task is stepped until the player stands
            // on map 70 at 1500, 528.
            Chat.spotMap = -1;
            StatusUpdater task = new StatusUpdater();
            task.reset();
            Emulator.waitFor(() -> {
                task.step();
                return app.game.Config.mapId == 70 && Game.self().x == 1500 && Game.self().y == 528;
            });
            // Both spots are close to 1500, 528: offsets of 20, 12 and 10, 2.
            int a = spawn(server, 1520, 540);
            int b = spawn(server, 1510, 530);
            Emulator.waitFor(() -> known(a) && known(b));
            Thread.sleep(300L); // the ticker sends at most once in 300 ms
            // One step must send a single hit. Each monster then drops from 20 to 10 health; a
            // second hit would bring it to 0 and fail the asserts.
            task.step();
            Emulator.waitFor(() -> server.monsterHealth(a) < 20 && server.monsterHealth(b) < 20);
            assertEquals(10, server.monsterHealth(a));
            assertEquals(10, server.monsterHealth(b));
            // Keeps stepping until the server reports -1 for both monsters.
            Emulator.waitFor(() -> {
                task.step();
                return server.monsterHealth(a) == -1 && server.monsterHealth(b) == -1;
            });
        } finally {
            Chat.spotMap = spot[0];
            Chat.lastX = spot[1];
            Chat.lastY = spot[2];
        }
    }

    private static int spawn(GameServer server, int x, int y) {
        // Splits the server's reply on spaces and parses the second word as the new monster's id;
        // a reply whose second word is 12 gives 12. A non-number there throws
        // NumberFormatException.
        return Integer.parseInt(server.command("spawn " + x + " " + y + " 20").split(" ")[1]);
    }

    private static boolean known(int id) {
        // Scans Console.entities, casts each element to Game and compares ids; returns false when
        // none matches or the list is empty.
        for (int i = 0; i < Console.entities.size(); ++i) {
            if (((Game) Console.entities.elementAt(i)).id == id) {
                return true;
            }
        }
        return false;
    }
}
