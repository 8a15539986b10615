/*
 * Wraps the client's trade, chat, stack and log requests. Both factories return a new object with
 * no fields, and every method reaches Client.instance() at the moment it is called.
 */
package app.game5;

import app.game.*;

/** Stands for app.game.Client (the instance's requests) under this package's name. */
final class Client {
    static Client getController() {
        return new Client();
    }

    static Client console() {
        return new Client();
    }

    void say(String text) {
        app.game.Client.instance().say(text);
    }

    /**
     * setMode answers the given player through respond.
     */
    void setMode(int playerId) {
        app.game.Client.instance().respond(playerId);
    }

    /**
     * stop declines through the client.
     */
    void stop() {
        app.game.Client.instance().decline();
    }

    void choose(int playerId) {
        app.game.Client.instance().requestTrade(playerId);
    }

    /**
     * pause cancels the open trade.
     */
    void pause() {
        app.game.Client.instance().cancelTrade();
    }

    void setRoute(int gold, Action[] items) {
        app.game.Client.instance().offer(gold, items);
    }

    void confirm() {
        app.game.Client.instance().confirm();
    }

    void take(int slot, int count) {
        app.game.Client.instance().splitStack(slot, count);
    }

    /**
     * cancel merges stacks; it is pause that cancels a trade.
     */
    void cancel() {
        app.game.Client.instance().mergeStacks();
    }

    /**
     * print writes to the client's log, not to chat.
     */
    void print(String text) {
        app.game.Client.instance().log(text);
    }
}
