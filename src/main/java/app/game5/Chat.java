package app.game5;

import app.game.*;

/** Stands for app.game.Chat (its whisper, split and task members) under this package's name. */
final class Chat {
    static void add(String to, String text) {
        app.game.Chat.say(to, text);
    }

    static void send(String to, String text) {
        app.game.Chat.whisper(to, text);
    }

    static void send(Task task) {
        app.game.Chat.queueTask(task);
    }

    static void flush() {
        app.game.Chat.completeTask();
    }

    static String[] split(String s, String sep) {
        return app.game.Chat.split(s, sep);
    }
}
