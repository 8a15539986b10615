/*
 * Keeps two static caches keyed by the decimal text of a short id: Sprites for loadAnim and
 * CacheEntry images for loadImageEntry. On a miss, loadAnim returns an empty Sprite at once and
 * sends a request Event over the client connection. loadImageEntry tries a stored record first,
 * then, only when more than ten seconds have passed since the entry's timestamp,
 * Display2.loadImage and a network request. storeImage fills or stamps the same per-key CacheEntry
 * that loadImageEntry reads.
 */
package app.game3;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class ResourceCache
{
    private static int[] constants;
    private static ObjectMap imageMap;
    private static ObjectMap animMap;
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static int compareLong(final long n, final long n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    /**
     * Index 0 is the Event type 125 used by both requests; index 1 is the leading byte 2 written
     * by loadAnim, index 2 the byte 1 written by loadImageEntry, and index 3 the 0 offset for
     * Image.createImage.
     */
    private static void initConstants() {
        (ResourceCache.constants = new int[4])[0] = 125;
        ResourceCache.constants[1] = "  ".length();
        ResourceCache.constants[2] = " ".length();
        ResourceCache.constants[3] = 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    public static void cinitclone() {
        initConstants();
        ResourceCache.imageMap = new ObjectMap();
        ResourceCache.animMap = new ObjectMap();
    }
    
    /**
     * On a miss this caches a new empty Sprite, sends a request for the key and returns that same
     * Sprite.
     */
    public static Sprite loadAnim(final short key) {
        Sprite value;
        if (isNull(value = (Sprite)ResourceCache.animMap.get(String.valueOf(key)))) {
            // Caching the Sprite before sending lets repeat calls for this key return it without
            // sending again.
            value = new Sprite();
            ResourceCache.animMap.put(String.valueOf(key), value);
            final Client instance = Client.instance();
            Event event = null;
            try {
                (event = new Event((byte)ResourceCache.constants[0])).data.writeByte(ResourceCache.constants[1]);
                event.data.writeShort(key);
                instance.connection.send(event);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // Dropping the entry lets the next call retry the request; this call still returns
                // the empty Sprite.
                ResourceCache.animMap.remove(String.valueOf(key));
            }
            finally {
                event.release();
            }
        }
        return value;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    /**
     * Returns the key's entry, whose image may still be null after every attempt; any exception
     * yields null instead.
     */
    public static CacheEntry loadImageEntry(final short key) {
        try {
            CacheEntry cacheEntry;
            if (!isNotNull(cacheEntry = (CacheEntry)ResourceCache.imageMap.get(String.valueOf(key))) || (isNotNull(cacheEntry) && isNull(cacheEntry.image))) {
                if (isNull(cacheEntry)) {
                    cacheEntry = new CacheEntry();
                    ResourceCache.imageMap.put(String.valueOf(key), cacheEntry);
                }
                // The stored record, named by Strings.get plus the key, is tried on every call,
                // with no time limit.
                cacheEntry.image = Codec.decode(SaveEntry.readRecord(Strings.get("").concat(String.valueOf(key))));
                // Retry other sources at most once every 10 seconds
                if (isNull(cacheEntry.image) && isPositive(compareLong(System.currentTimeMillis() / 1000L - cacheEntry.timestamp, 10L))) {
                    // Example: timestamp 100 and now 111 gives 11 > 10, so the other sources are
                    // tried; at now 110 the difference is 10 and they are skipped.
                    cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                    if (isNonZero(isNonNegative(key) ? 1 : 0)) {
                        cacheEntry.image = Display2.loadImage(new StringBuffer().append(Strings.get("")).append(key).append(Strings.get("")).toString());
                    }
                    // Requests go out only while Engine reports connected; otherwise the entry
                    // waits for the next window.
                    if (isNull(cacheEntry.image) && isNonZero(Engine.instance().connected ? 1 : 0)) {
                        final Client instance = Client.instance();
                        Event event = null;
                        try {
                            (event = new Event((byte)ResourceCache.constants[0])).data.writeByte(ResourceCache.constants[2]);
                            event.data.writeShort(key);
                            instance.connection.send(event);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        finally {
                            event.release();
                        }
                    }
                    cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                }
            }
            return cacheEntry;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    static {
        Static.regClass(77);
        cinitclone();
    }
    
    /**
     * Reuses or creates the key's entry and puts it in imageMap before decoding, so the entry is
     * cached even when decoding fails.
     */
    public static void storeImage(final short key, final byte[] bytes) {
        try {
            CacheEntry cacheEntry;
            if (isNull(cacheEntry = (CacheEntry)ResourceCache.imageMap.get(String.valueOf(key)))) {
                cacheEntry = new CacheEntry();
            }
            ResourceCache.imageMap.put(String.valueOf(key), cacheEntry);
            if (isPositive(bytes.length)) {
                cacheEntry.image = Image.createImage(bytes, ResourceCache.constants[3], bytes.length);
            }
            else {
                // An empty payload stamps the current time instead, so loadImageEntry skips the
                // other sources until more than ten seconds have passed.
                cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
            }
        }
        catch (Exception ex) {}
    }
    
    public static void clears() {
    }
}
