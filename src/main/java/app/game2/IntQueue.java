package app.game2;

import app.game.*;

/** Stands for app.game.ObjectVector under this package's name. */
class IntQueue extends ObjectVector {
}
