/*
 * A Hashtable under its own type; it adds nothing beyond registering itself.
 */
package app.game;

import java.util.Hashtable;

public final class ObjectMap extends Hashtable {
    static {
        Static.regClass(203);
    }
}
