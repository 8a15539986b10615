package app.bot2;
import app.game.*;

/** Stands for app.game.Game under this package's name. */
final class Game2 {
    static Game getPlayer() {
        return Game.state();
    }

    static Action findById(short itemId) {
        return Game.findItem(itemId);
    }

    static int getAmount(short itemId) {
        return Game.countItem(itemId);
    }
}
