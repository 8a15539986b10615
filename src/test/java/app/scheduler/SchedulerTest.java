package app.scheduler;

import org.junit.Test;

import app.game.Emulator;
import gameserver.GameServer;

/** This package's settings form and its trading task, the latter against a player that the stand-in's console plays. */
public class SchedulerTest {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.checkSettingsForm(() -> new SettingsScreen().show());
    }

    @Test
    public void aBuyEndsOnceThePlayerConfirms() throws Exception {
        GameServer server = Emulator.online();
        // Potion: bought at 1 per 1000 up to 50 held
        Roster.register(Emulator.potion(), "Potion 5 1000 0 1 1000 50");
        Emulator.checkBuyEndsOnConfirm(server, new TaskRunner(), "Lu");
    }

    @Test
    public void aWaitForAnInvitedTradeThatNeverOpensEnds() throws Exception {
        GameServer server = Emulator.online();
        // Potion: bought at 1 per 1000 up to 50 held
        Roster.register(Emulator.potion(), "Potion 5 1000 0 1 1000 50");
        Emulator.checkUnopenedInvitationEnds(server, new TaskRunner(), "Vi");
    }
}
