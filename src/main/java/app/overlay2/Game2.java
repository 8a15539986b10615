package app.overlay2;

import app.game.*;

/** Stands for app.game.Game under this package's name. */
final class Game2 {

    static Action findItem(short itemId) {
        return Game.findItem(itemId);
    }

    static int countItem(short itemId) {
        return Game.countItem(itemId);
    }

    static Game current() {
        return Game.state();
    }
}
