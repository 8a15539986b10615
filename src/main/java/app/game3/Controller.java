/*
 * Forwards trade, chat and stack requests to the client. link() returns a new object with no
 * fields, and each method looks up Client.instance() when it is called, so no client reference is
 * kept between calls.
 */
package app.game3;
import app.game.*;

/** Stands for app.game.Client under this package's name: what link() hands back passes each call on to Client.instance(). */
final class Controller {
    static Controller link() {
        return new Controller();
    }

    void respond(final int playerId) {
        Client.instance().respond(playerId);
    }

    void decline() {
        Client.instance().decline();
    }

    void say(final String text) {
        Client.instance().say(text);
    }

    void requestTrade(final int playerId) {
        Client.instance().requestTrade(playerId);
    }

    void cancel() {
        Client.instance().cancelTrade();
    }

    /**
     * Gold and the item array are passed on unchanged, with no check made here.
     */
    void submit(final int gold, final Action[] items) {
        Client.instance().offer(gold, items);
    }

    void confirm() {
        Client.instance().confirm();
    }

    void splitStack(final int slot, final int count) {
        Client.instance().splitStack(slot, count);
    }

    /**
     * halt sends a stack merge through mergeStacks, the counterpart of splitStack above.
     */
    void halt() {
        Client.instance().mergeStacks();
    }
}
