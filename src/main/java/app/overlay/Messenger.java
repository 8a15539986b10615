package app.overlay;

import app.game.*;

/** Stands for app.game.Chat (its task and split members) under this package's name. */
final class Messenger {
    static String[] split(String s, String sep) {
        return Chat.split(s, sep);
    }

    static void finish() {
        Chat.completeTask();
    }

    static void send(Task task) {
        Chat.queueTask(task);
    }
}
