package app.game;

import java.util.Vector;

public class ObjectVector extends Vector {
    static {
        Static.regClass(202);
    }
}
