package app.data;
import app.game.*;

/** Stands for app.game.Renderer under this package's name. */
final class SoftKeyBar {
   static void drawBar(Graphics2 graphics) {
      Renderer.render(graphics);
   }

   static void drawKeys(Graphics2 graphics, BannerView left, BannerView centre, BannerView right) {
      Renderer.render(graphics, left, centre, right);
   }
}
