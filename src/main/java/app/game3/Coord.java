/*
 * Holds a point x,y, both zero by default, plus start and end coordinate fields that neither
 * constructor sets.
 */
package app.game3;
import app.game.*;

public final class Coord {
    public int startY;
    public int x;
    public int y;
    public int startX;
    public int endY;
    public int endX = 0;
    public Coord() { x = 0; y = 0; }
    public Coord(int _x, int _y) { x = _x; y = _y; }
    public static void cinitclone() {}
    public static void clears() {}
    static {
        Static.regClass(127);
        cinitclone();
    }
}
