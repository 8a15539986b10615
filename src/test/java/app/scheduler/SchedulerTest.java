package app.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import app.game.Action;
import app.game.Chat;
import app.game.Emulator;
import app.game.Game;
import app.game.Prefs;
import gameserver.GameServer;

/** This package's settings form and its trading task, the latter against a player that the stand-in's console plays. */
public class SchedulerTest {
    @Test
    public void settingsScreenTakesNothingWhileAFieldHoldsNoNumber() throws Exception {
        Emulator.start();
        Displayable before = Emulator.current();
        new SettingsScreen().show();
        Emulator.waitFor(() -> Emulator.current() != before);
        Form form = (Form) Emulator.current();
        int width = Prefs.width;
        ((TextField) form.get(0)).setString(String.valueOf(width + 1));
        ((TextField) form.get(11)).setString("");
        Emulator.fire(form, Command.OK);
        assertSame(form, Emulator.current());
        assertEquals(width, Prefs.width);
        Emulator.fire(form, Command.EXIT);
    }

    @Test
    public void aBuyEndsOnceThePlayerConfirms() throws Exception {
        GameServer server = Emulator.online();
        for (int i = 0; i < Game.self().inventory.length; ++i) {
            Action a = Game.self().inventory[i];
            if (a != null && a.item.name.equals("Potion")) {
                // Potion: bought at 1 per 1000 up to 50 held
                Roster.register(a.item, "Potion 5 1000 0 1 1000 50");
            }
        }
        Chat.startTask(new TaskRunner());
        try {
            int[] seen = {server.log.size()};
            server.command("appear Lu");
            server.command("invite Lu");
            await(server, seen, "bot accepts the trade with Lu");
            server.command("offer Lu 0 Potion 1");
            await(server, seen, "bot confirms the trade with Lu");
            server.command("confirm Lu");
            await(server, seen, "trade with Lu done");
            Thread.sleep(1000L);
            // the task is free again: a word it does not know gets its help lines, not the busy reply
            int whispers = server.whispered.size();
            server.command("whisper Lu x");
            Emulator.waitFor(() -> server.whispered.size() >= whispers + 4);
        } finally {
            Chat.stopTask();
        }
    }

    /** Waits for a line of the server's log after the last one awaited. */
    private static void await(GameServer server, int[] seen, String fragment) throws Exception {
        Emulator.waitFor(() -> {
            for (int i = seen[0]; i < server.log.size(); ++i) {
                if ((server.log.elementAt(i)).contains(fragment)) {
                    seen[0] = i + 1;
                    return true;
                }
            }
            return false;
        });
    }
}
