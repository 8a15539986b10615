package app.overlay2;

import app.game.*;

/**
 * Stands for app.game.Registry under this package's name.
 * The frame loop's onTick and draw reach this package's update and render; the other hooks are the ones
 * TextBubble marks @Override.
 */
abstract class Stage extends Registry {

    public abstract void update();

    public abstract void render(Graphics2 g);

    public abstract void onText(String path, String text);

    public abstract void onEvent(Event e);

    public abstract void onStop();

    public final void onTick() {
        this.update();
    }

    public final void draw(Graphics2 g) {
        this.render(g);
    }
}
