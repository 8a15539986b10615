package app.game2;

import app.game.*;

/** Stands for app.game.Chat (its task and split members) under this package's name. */
final class ScreenManager {
    static void close() {
        Chat.completeTask();
    }

    static void show(Task task) {
        Chat.queueTask(task);
    }

    static String[] split(String s, String sep) {
        return Chat.split(s, sep);
    }
}
