/*
 * Runs an errand one step per call, keyed on state, and returns after each move or state change.
 * The vector constructor starts at state 0, which travels to map 38 zone 21 and then lets state 2
 * pop key/value pairs. For each pair, state 3 travels to the value's map and queues a Request, and
 * state 5 either takes the next pair or switches to state 1. State 1 is the timed wait where the
 * one-argument constructor also begins. Once the pairs run out, state 4 travels to targetId and
 * completes.
 */
package app.game;

import java.util.Vector;

public final class RetryTask extends Task
{
  public int state;
  private Vector keys;
  private Vector values;
  public int value;
  private int targetId;
  private long startTime;
  private static int[] constants;

  protected final void step()
  {
	  // This check comes before the switch, so zero or negative health halts the task in any
	  // state.
	  if (isNotPositive(Game.getInstance().health)) {
        Task.halt(constants[2] != 0);
        return;
      }
      switch (state) {
      case 0:
    	  // moveTo is called on each step until both map and zone match; then the Ticker starts
    	  // and the task goes to state 2.
    	  if (isEqual(Config.mapId, constants[3]) && isEqual(Config.zoneId, constants[4])) {
            Ticker.begin();
            state = constants[5];
            return;
          }
          moveTo(constants[3], constants[4], constants[1], constants[1]);
          return;
        case 1:
          // gives up once three minutes have passed since startTime
          if (isPositive(compareLongs(System.currentTimeMillis() - startTime, 180000L))) {
            Chat.completeTask();
            return;
          }

          // Once at the spot the step does nothing, so this state ends only through the timeout or
          // the health check.
          if (!isEqual(Config.mapId, constants[3]) || isNotEqual(Config.zoneId, constants[4])) {
            moveTo(constants[3], constants[4], constants[1], constants[1]);
            return;
          }

          break;
        case 2:
          // takes the last pending key/value pair
          if (isPositive(keys.size())) {
            // The index is size - 1, so pairs are consumed from the end of both parallel vectors,
            // which must stay the same length.
            int index = keys.size() - constants[2];
            key = (Integer)keys.elementAt(index);
            value = (Integer)values.elementAt(index);
            keys.removeElementAt(index);
            values.removeElementAt(index);
            state = constants[6];
            Client.instance().log(new StringBuffer().append(Strings.get("")).append(key).append(" ").append(value).toString());
            return;
          }
          state = constants[7];
          Client.instance().log(Strings.get(""));
          return;
        case 3:
          // A non-positive value leaves the state unchanged, so the task stays in state 3 on later
          // steps.
          if (isPositive(value)) {
            if (isNotEqual(Config.mapId, value)) {
              moveTo(value, constants[8], constants[1], constants[1]);
              return;
            }
            Console.sendCommand(constants[9], constants[2], constants[0]);
            // The command is resent on each step until Ticker is ready; only then does the task
            // queue a Request for the key and move to state 5.
            if (isNonZero(Ticker.isReady() ? 1 : 0)) {
              state = constants[9];
              Chat.queueTask(new Request(key));
              return;
            }
          }
          break;
        case 4:
          if (isPositive(this.targetId)) {
            if (isNotEqual(Config.mapId, this.targetId)) {
              moveTo(this.targetId, constants[8], constants[1], constants[1]);
              return;
            }
            Console.sendCommand(constants[9], constants[2], constants[0]);
            if (isNonZero(Ticker.isReady() ? 1 : 0)) {
              Chat.completeTask();
              return;
            }
          } else {
            // A non-positive targetId is replaced by 22, and the next step travels there.
            this.targetId = constants[10]; return;
          }
          break;
        case 5:
          Task.pause(10000L);
          // After a ten-second pause, being away from a saved location restarts the clock in state
          // 1; otherwise state 2 takes the next pair.
          if (isNotNull(Chat.savedLocation) && isZero(Game.getInstance().location.equals(Chat.savedLocation) ? 1 : 0)) {
            state = constants[2];
            startTime = System.currentTimeMillis();
            return;
          }
          state = constants[5];
          return;
      }
  }

  public final String toString()
  {
	  return Strings.get("");
  }

  public RetryTask(int targetId)
  {
	  state = constants[2];
      value = constants[1];
      this.targetId = targetId;
      startTime = System.currentTimeMillis();
  }

  public RetryTask(Vector keys, Vector values, int targetId) {
	  state = constants[0];
      value = constants[1];
      this.targetId = targetId;
      this.keys = keys;
      this.values = values;
  }
  
  static
  {
 Static.regClass(69);
    cinitclone();
  }

  public static void clears() {
  }

  public static void cinitclone() {
    initConstants();
  }

  private static boolean isNotPositive(int number)
  {
    return number <= 0;
  }

  private static boolean isEqual(int left, int right)
  {
    return left == right;
  }

  private static boolean isNotEqual(int left, int right)
  {
    return left != right;
  }

  private static boolean isPositive(int number)
  {
    return number > 0;
  }

  private static boolean isNonZero(int number)
  {
    return number != 0;
  }

  private static boolean isNotNull(Object object)
  {
    return object != null;
  }

  private static boolean isZero(int number)
  {
    return number == 0;
  }

  private static int compareLongs(long left, long right)
  {
    return left < right ? -1 : left == right ? 0 : 1;
  }

  /**
   * Indexes 0 to 10 hold 0, -1, 1, 38, 21, 2, 3, 4, -2, 5 and 22, used both as state numbers and
   * as map, zone and command arguments.
   */
  private static void initConstants() {
    constants = new int[11];

    constants[0] = (0x7A ^ 0x2A) & (0x3C ^ 0x6C ^ 0xFFFFFFFF);

    constants[1] = -1;

    constants[2] = 1;

    constants[3] = 38;

    constants[4] = 21;

    constants[5] = 1 + 1;

    constants[6] = 1 + (0x5 ^ 0x7);

    constants[7] = 4;

    constants[8] = -2;

    constants[9] = 5;

    constants[10] = 22;
  }
}
