package app.game5;

import app.game.*;

/** Stands for app.game.ObjectVector under this package's name. */
class ItemList extends ObjectVector {
}
