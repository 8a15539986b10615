/*
 * Routes public chat lines, string splitting and task completion to Chat.
 */
package app.game4;

import app.game.*;

/** Stands for app.game.Chat under this package's name. */
final class Config {
    static void append(final String target, final String text) {
        Chat.say(target, text);
    }

    static String[] split(final String text, final String separator) {
        return Chat.split(text, separator);
    }

    static void finishTask() {
        Chat.completeTask();
    }
}
