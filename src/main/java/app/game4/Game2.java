package app.game4;

import app.game.*;

/** Stands for app.game.Game under this package's name. */
final class Game2 {
    static Game getPlayer() {
        return Game.state();
    }

    static Game instance() {
        return Game.getInstance();
    }

    static int getCount(final short id) {
        return Game.countItem(id);
    }
}
