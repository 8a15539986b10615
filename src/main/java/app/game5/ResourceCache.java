/*
 * Caches images under the decimal string of a short id. getImage keeps Sprite placeholders in
 * dataCache. getData keeps CacheEntry objects in imageCache and fills a missing image by trying
 * three sources in turn: a saved record, a bundled resource, then a request over the client
 * connection. storeImage is where request replies land: it decodes the bytes into the entry's
 * image, or stamps the time when the payload is empty. The stamped time gates getData, so a
 * missing image is not chased again on every call. Both maps and the constant table are built
 * once, when the class loads.
 */
package app.game5;

import app.game.*;

import javax.microedition.lcdui.Image;

public final class ResourceCache
{
    public static ObjectMap imageCache;
    public static ObjectMap dataCache;
    private static int[] intConstants;
    
    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }
    
    /**
     * Returns -1, 0 or 1 as first is below, equal to or above second; getData compares elapsed
     * seconds against 10 with it.
     */
    private static int compareLong(final long first, final long second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    /**
     * Fills the constant table that supplies the request event type, the request sub-codes and the
     * image data offset; cinitclone runs it before anything reads the table.
     */
    private static void initConstants() {
        ResourceCache.intConstants = new int[4];
        ResourceCache.intConstants[0] = 0xca ^ 0xb7;
        ResourceCache.intConstants[1] = "  ".length();
        ResourceCache.intConstants[2] = " ".length();
        ResourceCache.intConstants[3] = (0xa2 ^ 0xc3) & ~(0x5f ^ 0x3e);
    }
    
    private static boolean isNull(final Object object) {
        return object == null;
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    private static boolean isNotNull(final Object object) {
        return object != null;
    }
    
    /**
     * Runs from the static initializer, so the constant table and both empty maps exist before any
     * public method is called.
     */
    public static void cinitclone() {
        initConstants();
        ResourceCache.imageCache = new ObjectMap();
        ResourceCache.dataCache = new ObjectMap();
    }
    
    /**
     * Returns the cached Sprite for id, or caches a new empty Sprite and sends a request for it.
     * The caller receives that placeholder immediately, not a finished image.
     */
    public static Sprite getImage(final short id) {
        Sprite sprite = (Sprite)ResourceCache.dataCache.get(String.valueOf(id));
        if (isNull(sprite)) {
            sprite = new Sprite();
            // The placeholder is stored before the request goes out, so repeat calls for the same
            // id return it without sending again.
            ResourceCache.dataCache.put(String.valueOf(id), sprite);
            "".length();
            final app.game.Client shared = app.game.Client.instance();
            Event event = null;
            // Request the resource over the client link
            try {
                event = new Event((byte)ResourceCache.intConstants[0]);
                // The second byte gives this request a different sub-code from the one getData
                // sends, while both share the same event type.
                event.data.writeByte(ResourceCache.intConstants[1]);
                event.data.writeShort(id);
                shared.connection.send(event);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // If sending fails, the placeholder is dropped so the next call for this id sends
                // a fresh request.
                ResourceCache.dataCache.remove(String.valueOf(id));
            }
            finally {
                event.release();
            }
            "".length();
            if (" ".length() <= ((0x7b ^ 0x30 ^ (0x8d ^ 0x83)) & (0x31 ^ 0x3b ^ (0x40 ^ 0xf) ^ -" ".length()))) {
                return null;
            }
        }
        return sprite;
    }
    
    /**
     * Records received image bytes for id, creating and storing an entry if none exists; any
     * exception, such as undecodable bytes, is swallowed and leaves the entry as it was.
     */
    public static void storeImage(final short id, final byte[] bytes) {
        try {
            CacheEntry cacheEntry = (CacheEntry)ResourceCache.imageCache.get(String.valueOf(id));
            if (isNull(cacheEntry)) {
                cacheEntry = new CacheEntry();
            }
            ResourceCache.imageCache.put(String.valueOf(id), cacheEntry);
            "".length();
            if (isPositive(bytes.length)) {
                // Decodes the array from the offset taken from the constant table up to
                // bytes.length; the new image replaces any earlier one.
                cacheEntry.image = Image.createImage(bytes, ResourceCache.intConstants[3], bytes.length);
                "".length();
                if ("   ".length() < 0) {
                    return;
                }
            }
            else {
                // An empty payload means no image is available, so the current time in seconds is
                // stored; getData then waits more than 10 seconds before asking other sources
                // again.
                cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
            }
        }
        catch (Exception ex) {
            "".length();
        }
    }
    
    public static void clears() {
    }
    
    /**
     * Returns the entry for id, trying to load its image when it has none; the returned entry may
     * still hold a null image. Any exception yields null instead of an entry.
     */
    public static CacheEntry getData(final short id) {
        try {
            CacheEntry cacheEntry = (CacheEntry)ResourceCache.imageCache.get(String.valueOf(id));
            // An entry that already has an image is returned untouched; only a missing entry or a
            // null image enters the loading path.
            if (!isNotNull(cacheEntry) || (isNotNull(cacheEntry) && isNull(cacheEntry.image))) {
                if (isNull(cacheEntry)) {
                    cacheEntry = new CacheEntry();
                    ResourceCache.imageCache.put(String.valueOf(id), cacheEntry);
                    "".length();
                }
                // The saved record is consulted on every call, even inside the 10-second wait,
                // because the gate below is checked only after this read.
                cacheEntry.image = Codec.decode(SaveRecord.readRecord(Text.get("").concat(String.valueOf(id))));
                // Retry other sources at most once every 10 seconds
                if (!isNull(cacheEntry.image) || !isPositive(compareLong(System.currentTimeMillis() / 1000L - cacheEntry.timestamp, 10L))) {
                    return cacheEntry;
                }
                // The stamp is written before the slower sources run, which opens a new 10-second
                // window. Example: with a stamp of 100 and a time of 105, elapsed is 5,
                // compareLong gives -1, and the entry returns at once; at 111 elapsed is 11, so
                // loading continues.
                cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                // Negative ids skip the bundled-resource lookup and can only be fetched over the
                // network.
                if (isNonNegative(id)) {
                    cacheEntry.image = Display2.loadImage(new StringBuffer().append(Text.get("")).append(id).append(Text.get("")).toString());
                }
                // The network request is sent only when the engine reports a live connection;
                // otherwise the entry comes back with a null image.
                if (isNull(cacheEntry.image) && isNonZero(Engine.instance().connected ? 1 : 0)) {
                    final app.game.Client shared = app.game.Client.instance();
                    Event event = null;
                    // Request the resource over the client link
                    try {
                        event = new Event((byte)ResourceCache.intConstants[0]);
                        event.data.writeByte(ResourceCache.intConstants[2]);
                        event.data.writeShort(id);
                        shared.connection.send(event);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    finally {
                        event.release();
                    }
                    "".length();
                    if (" ".length() == -" ".length()) {
                        return null;
                    }
                    // Restamping after the send restarts the wait, so a reply delivered through
                    // storeImage has time to arrive before the next request.
                    cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                }
                return cacheEntry;
            }
            else {
                return cacheEntry;
            }
        }
        catch (Exception ex2) {
            "".length();
            return null;
        }
    }
    
    static {
        Static.regClass(77);
        cinitclone();
    }
}
