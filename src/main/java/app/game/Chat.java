package app.game;

import java.util.Vector;

/** Whispers, and the bot's task runner: a stack of tasks whose top one runs on the bot's thread. */
public final class Chat implements Runnable {
    public static String savedLocation;
    /** WorldTicker's spot: map, zone, x, y (-1: not set) */
    public static int spotMap;
    public static int spotZone;
    public static int lastX;
    public static int lastY;
    private static Vector tasks;
    private static Thread runner;
    private static long startedAt;

    static {
        Static.regClass(222);
        cinitclone();
    }

    public static void cinitclone() {
        spotMap = -1;
        lastX = -1;
        lastY = -1;
        tasks = new Vector();
    }

    public static void clears() {
    }

    public static void whisper(String to, String text) {
        Client.instance().whisper(to, text);
    }

    public static void say(String to, String text) {
        whisper(to, text);
    }

    public static String[] split(String s, String sep) {
        return StringUtil.split(s, sep, 0);
    }

    /** Called on each idle loop of a task at its spot: sends what is waiting. */
    public static void refresh() {
        Client.instance().flush();
    }

    /** Stops what runs and runs the task from now on; Settings.timeLimitMillis counts from here. */
    public static synchronized void startTask(Task task) {
        stopTask();
        startedAt = System.currentTimeMillis();
        queueTask(task);
        runner = new Thread(new Chat());
        runner.start();
    }

    public static synchronized void stopTask() {
        tasks.removeAllElements();
        if (runner != null) {
            runner.interrupt();
            runner = null;
        }
    }

    /** Runs the task on top of the current one until it completes. */
    public static synchronized void queueTask(Task task) {
        task.reset();
        tasks.addElement(task);
        Client.instance().log(task.toString());
    }

    public static synchronized void completeTask() {
        if (!tasks.isEmpty()) {
            tasks.removeElementAt(tasks.size() - 1);
        }
    }

    public static synchronized Task current() {
        return tasks.isEmpty() ? null : (Task) tasks.lastElement();
    }

    public final void run() {
        Thread self = Thread.currentThread();
        while (true) {
            Task task;
            synchronized (Chat.class) {
                if (runner != self || (task = current()) == null) {
                    return;
                }
                if (Settings.timeLimitMillis > 0 && System.currentTimeMillis() - startedAt > Settings.timeLimitMillis) {
                    stopTask();
                    Client.instance().log(Strings.get(""));
                    return;
                }
            }
            try {
                task.step();
                Task.pause(100L);
            } catch (RuntimeException e) {
                if (runner != self) {
                    return;
                }
                Client.instance().log(String.valueOf(e));
                Task.pause(1000L);
            }
        }
    }
}
