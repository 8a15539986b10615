package app.game;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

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

    /**
     * A copy package's settings form, which show puts on the display: its max and limit fields (6 and 7) take no
     * letters, and while its last field is blank its save keeps the form and takes nothing. Loading such a form sets
     * app.game's settings: they are put back after.
     */
    public static void checkSettingsForm(Runnable show) throws Exception {
        start();
        int[] kept = {Prefs.width, Prefs.height, Config.level, Config.min, Config.max, Config.limit};
        String name = Config.name;
        try {
            Displayable before = current();
            show.run();
            waitFor(() -> current() != before);
            Form form = (Form) current();
            for (int i = 6; i <= 7; ++i) {
                try {
                    ((TextField) form.get(i)).setString("a");
                    throw new AssertionError("field " + i + " took a letter");
                } catch (IllegalArgumentException e) {
                    // a number field takes digits only
                }
            }
            int width = Prefs.width;
            ((TextField) form.get(0)).setString(String.valueOf(width + 1));
            ((TextField) form.get(11)).setString("");
            fire(form, Command.OK);
            if (current() != form || Prefs.width != width) {
                throw new AssertionError("the save left the form or took a value");
            }
            fire(form, Command.EXIT);
        } finally {
            Prefs.width = kept[0];
            Prefs.height = kept[1];
            Config.level = kept[2];
            Config.min = kept[3];
            Config.max = kept[4];
            Config.limit = kept[5];
            Config.name = name;
        }
    }

    /** The Potion of the own inventory. */
    public static Item potion() {
        for (int i = 0; i < Game.self().inventory.length; ++i) {
            Action a = Game.self().inventory[i];
            if (a != null && a.item.name.equals("Potion")) {
                return a.item;
            }
        }
        return null;
    }

    /**
     * A copy package's shop bot, which buys Potion at 1 gold each, run by the program's task runner: the player invites
     * it, sells it a Potion and confirms; once that trade is done the task is free again at once, so a word it does not
     * know gets its help lines and not the busy reply.
     */
    public static void checkBuyEndsOnConfirm(GameServer server, Task task, String player) throws Exception {
        Chat.startTask(task);
        try {
            int[] seen = {server.log.size()};
            server.command("appear " + player);
            server.command("invite " + player);
            await(server, seen, "bot accepts the trade with " + player);
            server.command("offer " + player + " 0 Potion 1");
            await(server, seen, "bot confirms the trade with " + player);
            server.command("confirm " + player);
            await(server, seen, "trade with " + player + " done");
            Thread.sleep(1000L);
            int whispers = server.whispered.size();
            server.command("whisper " + player + " x");
            waitFor(() -> server.whispered.size() >= whispers + 4);
        } finally {
            Chat.stopTask();
        }
    }

    /**
     * A copy package's shop bot, run by the program's task runner: a player invites it and takes the invitation back
     * before the bot's answer reaches the server, so no trade opens; the task's wait for the trade ends, and within
     * its time-outs the task is free again: a word it does not know gets its help lines and not the busy reply.
     */
    public static void checkUnopenedInvitationEnds(GameServer server, Task task, String player) throws Exception {
        Chat.startTask(task);
        try {
            int[] seen = {server.log.size()};
            server.command("appear " + player);
            server.command("invite " + player);
            server.command("cancel " + player);
            await(server, seen, "bot accepts the trade with player");
            long start = System.currentTimeMillis();
            while (true) {
                int whispers = server.whispered.size();
                server.command("whisper " + player + " x");
                Thread.sleep(1500L);
                if (server.whispered.size() >= whispers + 4) {
                    return;
                }
                if (System.currentTimeMillis() - start > 45000L) {
                    throw new AssertionError("the task still waits for the trade");
                }
            }
        } finally {
            Chat.stopTask();
        }
    }

    /** What a cache hands out for an id. */
    public interface Lookup {
        Object get(short id);
    }

    /** A cache whose request for an entry could not be sent (no connection) asks for it again on the next call. */
    public static void checkUnsentRequestAskedAgain(Lookup cache) throws Exception {
        start();
        boolean connected = Engine.instance().connected;
        Engine.instance().connected = false;
        Object first;
        try {
            first = cache.get((short) 4321);
        } finally {
            Engine.instance().connected = connected;
        }
        if (first == cache.get((short) 4321)) {
            throw new AssertionError("the request that could not be sent was not asked again");
        }
    }

    /** Waits for a line of the server's log after the last one awaited. */
    private static void await(GameServer server, int[] seen, String fragment) throws Exception {
        waitFor(() -> {
            for (int i = seen[0]; i < server.log.size(); ++i) {
                if (((String) server.log.elementAt(i)).contains(fragment)) {
                    seen[0] = i + 1;
                    return true;
                }
            }
            return false;
        });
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
