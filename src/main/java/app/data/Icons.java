package app.data;
import app.game.*;

/** Stands for app.game.Shapes under this package's name. */
final class Icons {
   static void draw(Graphics2 g, int imageId, int x, int y, int transform, int anchor) {
      Shapes.draw(g, imageId, x, y, transform, anchor);
   }
}
