package app.game5;

import app.game.*;

/** Stands for app.game.ObjectVector under this package's name (Segment's two lists). */
class Point extends ObjectVector {
}
