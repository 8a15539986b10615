package app.game5;

import app.game.*;

/** Stands for app.game.Game (its static members) under this package's name. */
final class Game2 {
    static Game getPlayer() {
        return Game.state();
    }

    static Action find(short itemId) {
        return Game.findItem(itemId);
    }

    static int getCount(short itemId) {
        return Game.countItem(itemId);
    }
}
