package app.overlay2;

import app.game.*;

/** Stands for app.game.Chat under this package's name. */
final class Bot {

    static void finish() {
        Chat.completeTask();
    }

    static void start(Task task) {
        Chat.queueTask(task);
    }

    static String[] split(String s, String sep) {
        return Chat.split(s, sep);
    }
}
