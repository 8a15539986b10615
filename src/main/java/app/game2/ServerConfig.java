/*
 * Plain holder for a host, a port and a path, with no behaviour of its own.
 */
package app.game2;

import app.game.*;

public final class ServerConfig {
    public String host;
    public int port;
    public String path;

    public static void cinitclone()
    {
    }

    public static void clears()
    {
    }

    static
    {
      Static.regClass(167);
      cinitclone();
    }
}
