package app.game5;

import app.game.*;
import java.util.Vector;

/** Stands for java.util.Vector under this package's name (Segment's two lists). */
class Point extends Vector {
}
