/*
 * Holds two Vectors that the caller passes in. The constructor's own new Vectors are replaced by
 * the arguments, so the pair keeps the caller's objects, which may be null.
 */
package app.game;

import java.util.Vector;

public final class NodePair {
    public Vector second;
    public Vector first;

    public static void cinitclone() {
    }

    public NodePair(final Vector first, final Vector second) {
        this.first = new Vector();
        this.second = new Vector();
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
