package app.data;
import app.game.*;

/** Stands for app.game.ObjectVector under this package's name. */
class Point extends ObjectVector {
}
