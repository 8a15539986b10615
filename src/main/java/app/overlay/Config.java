package app.overlay;

import app.game.*;

/** Stands for app.game.Chat (its say) under this package's name. */
final class Config {
    static void addLine(String to, String text) {
        Chat.say(to, text);
    }
}
