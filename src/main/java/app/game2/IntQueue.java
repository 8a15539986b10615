package app.game2;

import app.game.*;
import java.util.Vector;

/** Stands for java.util.Vector under this package's name. */
class IntQueue extends Vector {
}
