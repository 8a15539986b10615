/*
 * Renames app.game.Task's members: revive and pause both call halt with their flag, and sleep
 * reaches the inherited pause(long), because a long cannot become boolean.
 */
package app.data;
import app.game.*;

/** Stands for app.game.Task under this package's name. */
abstract class Task extends app.game.Task {
   static boolean isDead() {
      return isHalted();
   }

   static void revive(boolean revive) {
      halt(revive);
   }

   static void pause(boolean revive) {
      halt(revive);
   }

   static void sleep(long ms) {
      pause(ms);
   }

   void prepare() {
      super.reset();
   }
}
