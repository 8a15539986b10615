package app.game5;

import org.junit.Test;

import app.game.Emulator;
import gameserver.GameServer;

/** This package's settings form and its trading task, the latter against a player that the stand-in's console plays. */
public class Game5Test {
    @Test
    public void settingsTakeNothingWhileAFieldHoldsNoNumberAndTheMaxFieldsTakeNoLetters() throws Exception {
        Emulator.checkSettingsForm(() -> new SettingsScreen().show());
    }

    @Test
    public void aBuyEndsOnceThePlayerConfirms() throws Exception {
        GameServer server = Emulator.online();
        // Potion: bought at 1 per 1000 up to 50 held
        MessageQueue.addOrReplace(Emulator.potion(), "Potion 5 1000 0 1 1000 50");
        Emulator.checkBuyEndsOnConfirm(server, new RouteWalker(), "Ned");
    }

    @Test
    public void aWaitForAnInvitedTradeThatNeverOpensEnds() throws Exception {
        GameServer server = Emulator.online();
        // Potion: bought at 1 per 1000 up to 50 held
        MessageQueue.addOrReplace(Emulator.potion(), "Potion 5 1000 0 1 1000 50");
        Emulator.checkUnopenedInvitationEnds(server, new RouteWalker(), "Vi");
    }
}
