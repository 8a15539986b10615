/*
 * Passes through to app.game.Chat: addLine whispers, disconnect only pops the top task, and send
 * pushes a task above the current one.
 */
package app.data;
import app.game.*;

/** Stands for app.game.Chat under this package's name. */
final class ServerConfig {
   static void addLine(String to, String text) {
      Chat.say(to, text);
   }

   static String[] split(String s, String sep) {
      return Chat.split(s, sep);
   }

   static void disconnect() {
      Chat.completeTask();
   }

   static void send(app.game.Task task) {
      Chat.queueTask(task);
   }
}
