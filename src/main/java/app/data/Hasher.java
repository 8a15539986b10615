package app.data;
import app.game.*;

import javax.microedition.lcdui.Image;

/** Stands for app.game.Codec under this package's name. */
final class Hasher {
   static Image decode(byte[] stored) {
      return Codec.decode(stored);
   }
}
