package app.bot;
import app.game.*;

/** Stands for app.game.Console under this package's name. */
final class BotState {
	/** the log view that Console.output() hands back */
	private final Context view;

	private BotState(Context view) {
		this.view = view;
	}

	static void setMode(int action, int first, int second) {
		Console.sendCommand(action, first, second);
	}

	static BotState instance() {
		return new BotState(Console.output());
	}

	void scrollToEnd() {
		view.refresh();
	}
}
