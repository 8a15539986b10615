package app.game;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/** A packet to the server: its type and the payload written to data (see Engine). */
public final class Event {
    public byte type;
    public ByteArrayOutputStream bytes;
    public DataOutputStream data;

    static {
        Static.regClass(207);
    }

    public Event(byte type) {
        this.type = type;
        this.bytes = new ByteArrayOutputStream();
        this.data = new DataOutputStream(this.bytes);
    }

    public final void release() {
        this.bytes.reset();
    }
}
