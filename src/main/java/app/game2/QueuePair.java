/*
 * Bundles two IntQueue references as public fields; after construction they hold the queues passed
 * in, so the caller and the pair share those queues.
 */
package app.game2;

import app.game.*;

final public class QueuePair
{
    public IntQueue first;
    public IntQueue second;

    public QueuePair(final IntQueue first, final IntQueue second)
    {
        this.first = new IntQueue();
        this.second = new IntQueue();
        this.first = first;
        this.second = second;
    }

    public static void clears() {}

    public static void cinitclone() {}

    static {
        Static.regClass(159);
        cinitclone();
    }
}
