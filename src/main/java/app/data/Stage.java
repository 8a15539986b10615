package app.data;
import app.game.*;

/** Stands for app.game.Registry under this package's name. */
abstract class Stage extends Registry {
}
