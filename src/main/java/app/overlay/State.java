package app.overlay;

import app.game.*;

/** Stands for app.game.Console (its sendCommand) under this package's name. */
final class State {
    static void select(int a, int b, int c) {
        Console.sendCommand(a, b, c);
    }
}
