/*
 * Forwards player lookups, walking and item queries to Game's static members and keeps no state of
 * its own.
 */
package app.game3;
import app.game.*;

/** Stands for app.game.Game under this package's name (its static members; a character is typed Game). */
final class World {
    /**
     * snapshot and getPlayer make different Game calls: self() here, state() below.
     */
    static Game snapshot() {
        return Game.self();
    }

    static Game getPlayer() {
        return Game.state();
    }

    static void goTo(final int x, final int y) {
        Game.walkTo(x, y);
    }

    static boolean canReach(final int x, final int y) {
        return Game.approach(x, y);
    }

    static int countOf(final short itemId) {
        return Game.countItem(itemId);
    }

    /**
     * Makes the same call as countOf; both return Game.countItem for the id.
     */
    static int countFor(final short itemId) {
        return Game.countItem(itemId);
    }

    static Action findSlot(final short itemId) {
        return Game.findItem(itemId);
    }

    /**
     * Unlike findSlot, it also passes a count, to Game.findStack.
     */
    static Action findSlotAt(final short itemId, final int count) {
        return Game.findStack(itemId, count);
    }
}
