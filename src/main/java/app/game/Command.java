/*
 * Holds a game action id; execute sends it with two byte arguments through Console.sendCommand.
 * isReady accepts every target here.
 */
package app.game;

/** A game-side interaction with a character. */
public class Command {
    public int id;

    static {
        Static.regClass(234);
    }

    public Command(int id) {
        this.id = id;
    }

    public boolean isReady(Game target) {
        return true;
    }

    public void execute(Game target, byte a, byte b) {
        Console.sendCommand(id, a, b);
    }

    public String toString() {
        return Strings.get("");
    }
}
