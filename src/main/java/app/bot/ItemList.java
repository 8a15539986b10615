package app.bot;
import app.game.*;
import java.util.Vector;

/** Stands for java.util.Vector under this package's name. */
class ItemList extends Vector {
}
