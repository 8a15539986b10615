package app.overlay;

import app.game.*;

/** Stands for app.game.Task under this package's name. */
abstract class BaseTask extends Task {
    static void sleep(long ms) {
        Task.pause(ms);
    }
}
