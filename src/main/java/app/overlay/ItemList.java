package app.overlay;

import app.game.*;

/** Stands for app.game.ObjectVector under this package's name. */
class ItemList extends ObjectVector {
}
