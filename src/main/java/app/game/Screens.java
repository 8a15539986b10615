package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;

/**
 * The main menu, and the game screen (display): the world around the own character, or the log, under the
 * current BoardScreen's soft keys. Left soft key: back to the menu; right: the log and back.
 */
public final class Screens extends Canvas implements Runnable, CommandListener, Drawable {
    public static Canvas display;
    public static BoardScreen world;
    private static List menu;
    private static Command exitCommand;

    static {
        Static.regClass(239);
    }

    /** The main menu: one entry per screen or bot part, in this order. */
    public static Displayable mainMenu() {
        if (menu == null) {
            Screens screens = new Screens();
            display = screens;
            world = new BoardScreen();
            world.leftKey = new BannerView(Strings.get(""), screens, 1, null);
            world.rightKey = new BannerView(Strings.get(""), screens, 2, null);
            menu = new List(Strings.get(""), List.IMPLICIT);
            for (int i = 0; i < 13; ++i) {
                menu.append(Strings.get(""), null);
            }
            menu.addCommand(exitCommand = new Command(Strings.get(""), Command.EXIT, 1));
            menu.setCommandListener(screens);
            new Thread(screens).start();
        }
        return menu;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            GameMidlet.goas.exit();
        } else if (command == List.SELECT_COMMAND) {
            open(menu.getSelectedIndex());
        }
    }

    /** Opens the menu entry. */
    public static void open(int entry) {
        Display display = Display.getDisplay(GameMidlet.goas);
        switch (entry) {
        case 0:
            display.setCurrent(Screens.display);
            world.activate();
            break;
        case 1:
            try {
                Engine.instance().connect();
            } catch (Exception e) {
                Client.instance().log(String.valueOf(e));
            }
            break;
        case 2:
            new SettingsScreen().show();
            break;
        case 3:
            new NameTimeScreen().buildForm();
            break;
        case 4:
            new OptionsScreen().buildForm();
            break;
        case 5:
            new ValuesForm().show();
            break;
        case 6:
            TimeLimitForm.getInstance().showTime();
            break;
        case 7:
            // NameTimeScreen's time and text are the broadcaster's delay and messages
            if (!MessageBroadcaster.running) {
                MessageBroadcaster.delayMs = NameTimeScreen.delayMs;
                MessageBroadcaster.messages = NameTimeScreen.messages;
                MessageBroadcaster.running = true;
                new MessageBroadcaster().start();
            } else {
                MessageBroadcaster.running = false;
            }
            break;
        case 8:
            Chat.startTask(new WorldTicker());
            break;
        case 9: {
            // ValuesForm's first two numbers are the key and its map; the named amount the last map
            Vector keys = new Vector();
            Vector maps = new Vector();
            keys.addElement(new Integer(Settings.firstNumber));
            maps.addElement(new Integer(Settings.secondNumber));
            Chat.startTask(new RetryTask(keys, maps, Settings.namedAmount));
            break;
        }
        case 10:
            Chat.startTask(new RouteRunner());
            break;
        case 11:
            new PriceList().show();
            break;
        case 12:
            Chat.stopTask();
            break;
        }
    }

    /** The game screen's soft keys: 1 the main menu, 2 the log on and off. */
    public final void advance(int actionId, Object param) {
        if (actionId == 1) {
            Display.getDisplay(GameMidlet.goas).setCurrent(mainMenu());
        } else {
            Console.logging = !Console.logging;
            Context.current().refresh();
        }
    }

    /** A multi-line speech bubble's "next" key is the screen's centre key while it shows. */
    private static void follow() {
        world.centreKey = Banner.current == null ? null : Banner.current.view;
    }

    /** The game screen's soft keys work from its first showing, whichever screen shows it. */
    protected final void showNotify() {
        if (Display2.current == null) {
            world.activate();
        }
    }

    protected final void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        int flag = keyCode == -6 ? 12 : keyCode == -7 ? 13 : action == FIRE ? 5 : -1;
        if (Console.logging && (action == UP || action == DOWN)) {
            Context.current().scroll(action == UP ? -1 : 1);
        }
        if (flag >= 0) {
            Display2.flags[flag] = true;
        }
        input(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        Display2.resetKeys();
    }

    protected final void pointerPressed(int x, int y) {
        Display2.pointerX = x;
        Display2.pointerY = y;
        Display2.pressed = true;
        Display2.dirty = true;
        input(0);
    }

    protected final void pointerReleased(int x, int y) {
        Display2.resetPointer();
    }

    private void input(int keyCode) {
        if (Display2.current != null) {
            follow();
            Display2.current.onInput(keyCode);
            Display2.current.handleSoftKeys();
            repaint();
        }
    }

    /** Draws the world centred on the own character, or the log, then the current screen's soft keys. */
    protected final void paint(Graphics g) {
        Display2.screenWidth = getWidth();
        Display2.screenHeight = getHeight();
        Graphics2 graphics = new Graphics2(g);
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, Display2.screenWidth, Display2.screenHeight);
        if (Console.logging) {
            graphics.setColor(0xffffff);
            Context.current().draw(graphics);
        } else {
            Game self = Game.self();
            graphics.translate(Display2.screenWidth / 2 - self.x, (Display2.screenHeight - BoardScreen.offsetY) / 2 - self.y);
            drawAll(graphics, Console.entities, 0xff4040);
            drawAll(graphics, Console.players, 0x40a0ff);
            drawOne(graphics, self, 0x40ff40);
            Registry.frame(graphics);
        }
        if (Display2.current != null) {
            Display2.current.draw(graphics);
        }
        ++Display2.tick;
    }

    private static void drawAll(Graphics2 graphics, Vector characters, int color) {
        for (int i = 0; i < characters.size(); ++i) {
            drawOne(graphics, (Game) characters.elementAt(i), color);
        }
    }

    private static void drawOne(Graphics2 graphics, Game character, int color) {
        graphics.setColor(color);
        graphics.fillRect(character.x - 4, character.y - character.baseline, 8, character.baseline);
        Text.body.draw(graphics, character.name, character.x, character.y + 2, 2);
    }

    /** The frame loop: about 20 frames a second while the game screen shows. */
    public final void run() {
        while (true) {
            if (isShown() && Display2.current != null) {
                follow();
                Display2.current.onUpdate();
                repaint();
            }
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
