package app.game3;
import app.game.*;

/** Stands for app.game.ObjectVector under this package's name. */
class ObjectList extends ObjectVector {
}
