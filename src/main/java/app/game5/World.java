/*
 * Forwards to Game's static members and keeps no state. current and player return Game.self() and
 * Game.getInstance(); the other methods walk, test a point, or count and find items.
 */
package app.game5;

import app.game.*;

/** Stands for app.game.Game (its static members) under this package's name. */
final class World {
    static Game current() {
        return Game.self();
    }

    static Game player() {
        return Game.getInstance();
    }

    /**
     * time returns an item count through the same Game.countItem call as countOf.
     */
    static int time(short itemId) {
        return Game.countItem(itemId);
    }

    static int countOf(short itemId) {
        return Game.countItem(itemId);
    }

    static void walkTo(int x, int y) {
        Game.walkTo(x, y);
    }

    static boolean contains(int x, int y) {
        return Game.approach(x, y);
    }

    static Action findNode(short itemId) {
        return Game.findItem(itemId);
    }

    /**
     * nodeFor also passes a count, to Game.findStack; findNode passes only the id.
     */
    static Action nodeFor(short itemId, int count) {
        return Game.findStack(itemId, count);
    }
}
