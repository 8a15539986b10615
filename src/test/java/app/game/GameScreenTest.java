/*
 * Tests the game screen against the game server that Emulator.online starts, which all tests
 * share. Tests make server-side players appear and speak, then inspect each player's activeBanner,
 * Banner.current and Registry.all. Keys are pressed straight on the Screens canvas. Frames are
 * advanced by calling Registry.frame on an off-screen Graphics2, so no display is involved.
 * Console.logging is switched off before each test, because one test turns it on.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import gameserver.GameServer;

/** The game screen: speech bubbles above the characters who speak, its soft keys and the log view. */
public class GameScreenTest {
    private GameServer server;
    private Graphics2 graphics;

    @Before
    public void online() throws Exception {
        server = Emulator.online();
        // An off-screen 176 by 208 image, so the test thread can draw frames itself and count them
        // exactly.
        graphics = new Graphics2(Image.createImage(176, 208).getGraphics());
        Console.logging = false;
        Emulator.show(Screens.mainMenu());
    }

    /**
     * appear and say reach the program asynchronously, so this waits until the player exists and
     * has a bubble.
     */
    private Game speaker(String name, String text) throws Exception {
        server.command("appear " + name);
        server.command("say " + name + " " + text);
        Emulator.waitFor(() -> Emulator.player(name) != null && Emulator.player(name).activeBanner != null);
        return Emulator.player(name);
    }

    /**
     * The game action is mapped to a key code through getKeyCode, and both the press and the
     * release are sent, as a real key would do.
     */
    private void press(int gameAction) {
        ((Screens) Screens.display).keyPressed(Screens.display.getKeyCode(gameAction));
        ((Screens) Screens.display).keyReleased(Screens.display.getKeyCode(gameAction));
    }

    @Test
    public void aBubbleStandsAboveItsSpeakerAndGoesAwayWhenReplacedOrTimedOut() throws Exception {
        Game gus = speaker("Gus", "hi");
        Banner first = (Banner) gus.activeBanner;
        assertTrue(Registry.all.contains(first));
        server.command("say Gus again");
        Emulator.waitFor(() -> gus.activeBanner != first);
        // The replaced bubble is only dropped from Registry.all when the next frame is drawn.
        Registry.frame(graphics);
        assertFalse(Registry.all.contains(first));
        Banner second = (Banner) gus.activeBanner;
        // a bubble lives 1000 frames, and this frame was its first
        for (int i = 0; i < 998; ++i) {
            // Frame 522 plus these 998 makes 999 frames, so the bubble is still alive. The next
            // frame is its 1000th and removes it.
            Registry.frame(graphics);
        }
        assertTrue(Registry.all.contains(second));
        Registry.frame(graphics);
        assertFalse(Registry.all.contains(second));
    }

    @Test
    public void theCentreKeyTakesATwoLineTextALineAtATime() throws Exception {
        Emulator.open(0);
        assertSame(Screens.world, Display2.current);
        // In Java source this text is "one", a backslash, "n" and "two", with no real newline. The
        // test expects it to give two lines.
        Game hal = speaker("Hal", "one\\ntwo");
        assertNotNull(Banner.current);
        Banner firstLine = (Banner) hal.activeBanner;
        // The first FIRE replaces the first line with the second. The second FIRE clears both the
        // bubble and Banner.current.
        press(Canvas.FIRE);
        assertNotNull(Banner.current);
        assertTrue(hal.activeBanner != firstLine);
        press(Canvas.FIRE);
        assertNull(Banner.current);
        assertNull(hal.activeBanner);
    }

    @Test
    public void theCentreKeyFiresTheCentreCommandOfAModalPopUp() throws Exception {
        Emulator.open(0);
        int[] fired = {0};
        // The callback records the id it is given, and the test expects the 7 set here. The
        // finally block resets modal and centreKey, so the pop-up does not leak into other tests
        // on this shared context.
        GameContext.current().centreKey = new BannerView("", (id, param) -> fired[0] = id, 7, null);
        GameContext.current().modal = true;
        try {
            press(Canvas.FIRE);
        } finally {
            GameContext.current().modal = false;
            GameContext.current().centreKey = null;
        }
        assertEquals(7, fired[0]);
    }

    @Test
    public void theSoftKeysLeadToTheLogAndBackToTheMenu() throws Exception {
        Emulator.open(0);
        ((Screens) Screens.display).keyPressed(-7);
        assertTrue(Console.logging);
        Client.instance().log("a status line");
        assertEquals("a status line", Context.current().log.lines.elementAt(Console.lastIndex));
        ((Screens) Screens.display).keyPressed(-6);
        Emulator.awaitCurrent(Screens.mainMenu());
    }

    @Test
    public void theLogKeepsItsFirstLineAndFiftyInAllAndFollowsTheEndOnlyWhenThere() throws Exception {
        TextLog log = Context.current().log;
        log.appendLines("first");
        Object first = log.lines.elementAt(0);
        Console.logging = true;
        Context.current().refresh();
        // The first line plus 60 more makes 61 lines. The log keeps 50 of them: the first line
        // stays, and older lines after it are dropped.
        for (int i = 0; i < 60; ++i) {
            Client.instance().log("line " + i);
        }
        assertEquals(50, log.lines.size());
        assertSame(first, log.lines.elementAt(0));
        assertEquals("line 59", log.lines.elementAt(Console.lastIndex));
        Emulator.open(0);
        press(Canvas.UP);
        // UP moves the view from the last index, 49, to 48. A new line then leaves the view at 48,
        // because the view follows the end only when it is already there.
        assertEquals(48, Console.lastIndex);
        Client.instance().log("line 60");
        assertEquals(48, Console.lastIndex);
    }
}
