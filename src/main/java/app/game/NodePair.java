package app.game;

public final class NodePair {
    public Node second;
    public Node first;

    public static void cinitclone() {
    }

    public NodePair(final Node first, final Node second) {
        this.first = new Node();
        this.second = new Node();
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
