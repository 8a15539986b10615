package app.overlay;

/** Stands for app.game.Drawable under this package's name. */
interface Drawable extends app.game.Drawable {
}
