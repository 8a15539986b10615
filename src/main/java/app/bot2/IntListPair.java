/*
 * Pairs two IntList references in public fields that callers read and replace directly; there is
 * no other logic.
 */
package app.bot2;
import app.game.*;

public final class IntListPair {
    public IntList first;
    public IntList second;

    static {
        Static.regClass(159);
        cinitclone();
    } 

 
    public static void cinitclone() {
    }
 
    /**
     * The fresh lists made first are replaced at once, so the fields end up holding the passed
     * lists themselves, null included.
     */
    public IntListPair(IntList list, IntList list2) {
        this.first = new IntList();
        this.second = new IntList();
        this.first = list;
        this.second = list2;
    }
 
    public static void clears() {
    }
}
