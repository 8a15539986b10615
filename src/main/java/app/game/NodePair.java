package app.game;

public final class NodePair {
    public ObjectVector second;
    public ObjectVector first;

    public static void cinitclone() {
    }

    public NodePair(final ObjectVector first, final ObjectVector second) {
        this.first = new ObjectVector();
        this.second = new ObjectVector();
        this.first = first;
        this.second = second;
    }

    public static void clears() {
    }

    static {
        Static.regClass(159);
        cinitclone();
    }
}
