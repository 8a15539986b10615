/*
 * Joins two Point ends. The constructor first builds fresh Points, then replaces them with the
 * passed references, so the segment shares its endpoints with the caller.
 */
package app.game5;

import app.game.*;

public final class Segment
{
    public Point start;
    public Point end;
    
    public static void clears() {
    }
    
    public static void cinitclone() {
    }
    
    public Segment(final Point start, final Point end) {
        super();
        this.start = new Point();
        this.end = new Point();
        this.start = start;
        this.end = end;
    }
    
    static {
        Static.regClass(159);
        cinitclone();
    }
}
