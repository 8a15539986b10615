package app.overlay;

import java.io.IOException;

import app.game.Client;

/** Stands for app.game.Client: its instance, its log and (channel) its connection to the server. */
final class Connection {
    /** Client.connection: sends a packet */
    static final class Channel {
        void send(Event event) throws IOException {
            Client.instance().connection.send(event.event);
        }
    }

    final Channel channel = new Channel();

    static Connection getInstance() {
        return new Connection();
    }

    void showMessage(String text) {
        Client.instance().log(text);
    }
}
