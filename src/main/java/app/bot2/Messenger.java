/*
 * Passes whispers, splitting and task-stack calls to app.game.Chat; start pushes a task above the
 * running one and does not replace it.
 */
package app.bot2;
import app.game.*;

/** Stands for app.game.Chat under this package's name. */
final class Messenger {
    static void send(String to, String text) {
        Chat.say(to, text);
    }

    static String[] split(String s, String sep) {
        return Chat.split(s, sep);
    }

    static void start(app.game.Task task) {
        Chat.queueTask(task);
    }

    static void finishTask() {
        Chat.completeTask();
    }
}
