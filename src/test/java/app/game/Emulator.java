package app.game;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import gameserver.GameServer;

/** Starts GameMidlet once under MicroEmulator (no window, record stores in memory) and drives its screens. */
public final class Emulator {
    private Emulator() {
    }

    public static synchronized void start() throws Exception {
        if (GameMidlet.goas == null) {
            new Thread(() -> org.microemu.app.Headless.main(
                    new String[] {"--rms", "memory", "--appclassloader", "system", "app.game.GameMidlet"})).start();
            // MicroEmulator makes a MIDlet's Display lazily, unsynchronized: ask for it only once startApp has
            waitFor(() -> Screens.display != null && current() != null);
        }
        show(Screens.mainMenu());
    }

    private static GameServer server;

    /** Starts the stand-in server on a free port and takes the program online through its menu, once. */
    public static synchronized GameServer online() throws Exception {
        start();
        if (server == null) {
            server = new GameServer(0);
            server.start();
            Config.server = "localhost:" + server.port();
            select(1);
            waitFor(() -> Engine.instance().connected && Game.self().inventory.length > 0);
            Emulator.show(Screens.mainMenu());
        }
        return server;
    }

    /** The other player of that name in the program's world, or null. */
    public static Game player(String name) {
        for (int i = 0; i < Console.players.size(); ++i) {
            if (((Game) Console.players.elementAt(i)).name.equals(name)) {
                return (Game) Console.players.elementAt(i);
            }
        }
        return null;
    }

    public static Display display() {
        return Display.getDisplay(GameMidlet.goas);
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    public static void show(Displayable d) throws Exception {
        waitFor(() -> {
            display().setCurrent(d);
            Thread.sleep(50L);
            return current() == d;
        });
    }

    /** Picks the main-menu entry as a user does: selects it and fires the list's select command. */
    public static void select(int entry) throws Exception {
        List menu = (List) Screens.mainMenu();
        menu.setSelectedIndex(entry, true);
        fire(menu, List.SELECT_COMMAND);
    }

    /** Picks the entry and returns the screen it opens. */
    public static Displayable open(int entry) throws Exception {
        Displayable before = current();
        select(entry);
        waitFor(() -> current() != before);
        return current();
    }

    public static void awaitCurrent(Displayable d) throws Exception {
        waitFor(() -> current() == d);
    }

    /** Fires the command of that type (Command.OK, EXIT, ...) of the displayable, as its soft key does. */
    public static void fire(Displayable d, int type) throws Exception {
        Vector commands = (Vector) call(d, "getCommands");
        Command command = null;
        for (int i = 0; i < commands.size(); ++i) {
            if (((Command) commands.elementAt(i)).getCommandType() == type) {
                command = (Command) commands.elementAt(i);
            }
        }
        fire(d, command);
    }

    /** Runs the listener on the event thread, as the phone does, and waits for it. */
    public static void fire(Displayable d, Command command) throws Exception {
        CommandListener listener = (CommandListener) call(d, "getCommandListener");
        Throwable[] failure = new Throwable[1];
        boolean[] done = new boolean[1];
        display().callSerially(() -> {
            try {
                listener.commandAction(command, d);
            } catch (Throwable t) {
                failure[0] = t;
            }
            done[0] = true;
        });
        waitFor(() -> done[0]);
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }

    private static Object call(Displayable d, String name) throws Exception {
        Method method = Displayable.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(d);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitFor(Condition condition) throws Exception {
        long start = System.currentTimeMillis();
        while (!condition.holds()) {
            if (System.currentTimeMillis() - start > 20000L) {
                throw new AssertionError("timed out; current: " + current());
            }
            Thread.sleep(20L);
        }
    }
}
