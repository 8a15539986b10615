package app.bot2;
import app.game.*;

/** Stands for app.game.ObjectVector under this package's name. */
class IntList extends ObjectVector {
}
