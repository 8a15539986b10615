/*
 * Forwards whispers, splitting and pushes and pops of the task stack straight to app.game.Chat,
 * under one local name.
 */
package app.bot;
import app.game.*;

/** Stands for app.game.Chat under this package's name. */
final class Chat {
	static void send(String to, String text) {
		app.game.Chat.say(to, text);
	}

	static void endTask() {
		app.game.Chat.completeTask();
	}

	static void runTask(Task task) {
		app.game.Chat.queueTask(task);
	}

	static String[] split(String s, String sep) {
		return app.game.Chat.split(s, sep);
	}
}
