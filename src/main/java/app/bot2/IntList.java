package app.bot2;
import app.game.*;
import java.util.Vector;

/** Stands for java.util.Vector under this package's name. */
class IntList extends Vector {
}
