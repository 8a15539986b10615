/*
 * Starts the program by storing itself in goas and showing the main menu. destroyApp stops the
 * current bot task and clears the broadcaster's running flag, and exit runs it before telling the
 * platform the MIDlet is done.
 */
package app.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The program: shows the main menu. */
public final class GameMidlet extends MIDlet {
    /** the running MIDlet */
    public static GameMidlet goas;

    static {
        Static.regClass(238);
    }

    protected final void startApp() {
        goas = this;
        Display.getDisplay(this).setCurrent(Screens.mainMenu());
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
        Chat.stopTask();
        MessageBroadcaster.running = false;
    }

    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
