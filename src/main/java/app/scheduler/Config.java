/*
 * Routes calls to Chat: report whispers, writeLine posts a public line, and the task methods queue
 * a Task or complete the current one.
 */
package app.scheduler;
import app.game.*;

/** Stands for app.game.Chat under this package's name. */
final class Config {
	static void report(String to, String text) {
		Chat.whisper(to, text);
	}

	static void writeLine(String to, String text) {
		Chat.say(to, text);
	}

	static String[] split(String s, String sep) {
		return Chat.split(s, sep);
	}

	static void endTask() {
		Chat.completeTask();
	}

	/**
	 * app.game.Task is spelled out because this package's own Task class would shadow the imported
	 * name.
	 */
	static void startTask(app.game.Task task) {
		Chat.queueTask(task);
	}
}
