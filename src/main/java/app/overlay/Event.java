package app.overlay;

import java.io.DataOutputStream;

/** Stands for app.game.Event: a packet to the server, its payload written to out. */
final class Event {
    final app.game.Event event;
    final DataOutputStream out;

    Event(byte type) {
        event = new app.game.Event(type);
        out = event.data;
    }

    void close() {
        event.release();
    }
}
