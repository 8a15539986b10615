/*
 * Mutable public pair of two ObjectList references, first and second.
 */
package app.game3;
import app.game.*;

public final class ListPair
{
    public ObjectList second;
    public ObjectList first;
    
    public static void cinitclone() {
    }
    
    public ListPair(final ObjectList first, final ObjectList second) {
        this.first = new ObjectList();
        this.second = new ObjectList();
        // The fields end up as the caller's own lists, null included, so the pair and the caller
        // share them.
        this.first = first;
        this.second = second;
    }
    
    static {
        Static.regClass(159);
        cinitclone();
    }
    
    public static void clears() {
    }
}
