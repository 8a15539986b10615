package app.overlay2;

import app.game.*;

/** Stands for app.game.Game under this package's name. */
final class Game2 {

    static Action isActive(short itemId) {
        return Game.findItem(itemId);
    }

    static int elapsed(short itemId) {
        return Game.countItem(itemId);
    }

    static Game current() {
        return Game.state();
    }
}
