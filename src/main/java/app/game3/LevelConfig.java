/*
 * Routes chat calls to Chat. notify whispers to a player, appendLine posts a public line, and
 * split returns Chat's split.
 */
package app.game3;
import app.game.*;

/** Stands for app.game.Chat under this package's name. */
final class LevelConfig {
    static void notify(final String to, final String text) {
        Chat.whisper(to, text);
    }

    static void appendLine(final String to, final String text) {
        Chat.say(to, text);
    }

    static String[] split(final String s, final String sep) {
        return Chat.split(s, sep);
    }
}
