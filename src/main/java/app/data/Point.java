package app.data;
import app.game.*;
import java.util.Vector;

/** Stands for java.util.Vector under this package's name. */
class Point extends Vector {
}
