/*
 * Forwards trade, chat, stack and log requests to Client.instance(), looking it up on each call.
 */
package app.scheduler;
import app.game.*;

/** Stands for app.game.Client under this package's name. */
final class Client {
	/**
	 * One shared object is built when the class loads. controller() and getInstance() both return
	 * it, and it has no fields of its own.
	 */
	private static final Client client = new Client();

	static Client controller() {
		return client;
	}

	static Client getInstance() {
		return client;
	}

	void setMode(int playerId) {
		app.game.Client.instance().respond(playerId);
	}

	void clearState() {
		app.game.Client.instance().decline();
	}

	void sendText(String text) {
		app.game.Client.instance().say(text);
	}

	void requestTrade(int playerId) {
		app.game.Client.instance().requestTrade(playerId);
	}

	/**
	 * flash cancels the open trade; cancel below merges stacks instead.
	 */
	void flash() {
		app.game.Client.instance().cancelTrade();
	}

	void apply(int gold, Action[] items) {
		app.game.Client.instance().offer(gold, items);
	}

	void finish() {
		app.game.Client.instance().confirm();
	}

	/**
	 * sendPair asks the client to split the stack in the given slot by count.
	 */
	void sendPair(int slot, int count) {
		app.game.Client.instance().splitStack(slot, count);
	}

	void cancel() {
		app.game.Client.instance().mergeStacks();
	}

	void showMessage(String text) {
		app.game.Client.instance().log(text);
	}
}
