/*
 * Caches, per short id, a CacheEntry image and a Sprite in two maps keyed by the id's decimal
 * string, and fills misses from several sources. loadEntry first tries a record read through
 * SaveRecord and decoded by Codec. At most once per ten seconds per id, it then tries an image
 * loaded through Display2 and, when connected, sends a request event. storeImage turns a byte
 * array into an entry's Image, and loadSprite sends a request only the first time an id is seen.
 */
package app.game2;

import app.game.*;

import javax.microedition.lcdui.Image;

final public class ResourceCache
{
    /**
     * Shared by loadEntry and storeImage under the same String.valueOf(id) key, so an entry
     * created by either one is found by the other.
     */
    public static ObjectMap entryCache;
    /**
     * Used only by loadSprite; an id stays here once its request is sent, and that is what stops
     * repeat requests.
     */
    public static ObjectMap spriteCache;
    /**
     * Index 0 is the event type 125, indices 2 and 1 are the bytes 1 and 2 written by loadEntry
     * and loadSprite, and index 3 is the offset 0 passed to Image.createImage.
     */
    private static int[] constants;

    /**
     * Returns the cached entry, whose image may still be null when every source failed, so callers
     * must check it; null is returned only when an exception escapes. A negative id skips the
     * Display2 load but still tries the record and the network.
     */
    public static CacheEntry loadEntry(final short n)
    {
        CacheEntry cacheEntry = null;
        try {
            cacheEntry = (CacheEntry)entryCache.get(String.valueOf(n));
            // Nothing is done when the entry already has an image; it is returned as is.
            if (!isNotNull(cacheEntry) || (isNotNull(cacheEntry) && isNull(cacheEntry.image))) {
                if (isNull(cacheEntry)) {
                    cacheEntry = new CacheEntry();
                    entryCache.put(String.valueOf(n), cacheEntry);
                    "".length();
                }
                // The local record is tried again on every call, with no time gap, before the
                // timed fallbacks run.
                cacheEntry.image = Codec.decode(SaveRecord.readRecord(StringDecoder.decode("").concat(String.valueOf(n))));
                // Further lookups only when more than 10 seconds passed since the last attempt
                if (isNull(cacheEntry.image) && isPositive(compareLong(System.currentTimeMillis() / 1000L - cacheEntry.timestamp, 10L))) {
                    // The stamp is set before the fallbacks; with a stamp of 100, a call at second
                    // 110 gives compareLong(10, 10) = 0 and is skipped, and a call at 111 retries.
                    cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                    if (isNotNegative(n)) {
                        cacheEntry.image = Display2.loadImage(new StringBuffer().append(StringDecoder.decode("")).append(n).append(StringDecoder.decode("")).toString());
                    }
                    if (isNull(cacheEntry.image) && isNonZero(Engine.instance().connected ? 1 : 0)) {
                        Client current = Client.instance();
                        Event event = null;
                        try {
                            // Request layout: event type constants[0], one byte constants[2], then
                            // the id as a short; a failed send is only printed, and the entry is
                            // still returned.
                            event = new Event((byte)constants[0]);
                            event.data.writeByte(constants[2]);
                            event.data.writeShort(n);
                            current.connection.send(event);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            event.release();
                        }
                        // Restamped after sending, so the ten-second gap counts from the request.
                        cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                    }
                }
            }
        } catch (Exception ex2) {
            "".length();
            return null;
        }
        return cacheEntry;
    }

    /**
     * Fills constants and creates both maps, and runs from the static initializer; calling it
     * again replaces the maps, which drops every cached entry and sprite.
     */
    public static void cinitclone() {
        initConstants();
        ResourceCache.entryCache = new ObjectMap();
        ResourceCache.spriteCache = new ObjectMap();
    }

    /**
     * Returns the cached Sprite for the id; on first use it caches an empty one and sends one
     * request. Unlike loadEntry, it checks neither the connected flag nor a time gap.
     */
    public static Sprite loadSprite(final short n)
    {
        Sprite sprite;
        if (isNull(sprite = (Sprite)ResourceCache.spriteCache.get(String.valueOf(n)))) {
            sprite = new Sprite();
            ResourceCache.spriteCache.put(String.valueOf(n), sprite);
            "".length();
            Client current = Client.instance();
            Event event = null;
            try {
                event = new Event((byte)constants[0]);
                event.data.writeByte(constants[1]);
                event.data.writeShort(n);
                current.connection.send(event);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Removing the placeholder lets the next call for this id create a new one and
                // send again.
                ResourceCache.spriteCache.remove(String.valueOf(n));
                "".length();
            } finally {
                event.release();
            }
        }
        return sprite;
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 125;
        constants[1] = 2;
        constants[2] = 1;
        constants[3] = 0;
    }

    /**
     * Gets or creates the entry for n and puts it into entryCache. An empty array sets the
     * timestamp to now, so loadEntry waits another ten seconds before its next fallback for that
     * id.
     */
    public static void storeImage(final short n, final byte[] array)
    {
        try {
            CacheEntry cacheEntry;
            if (isNull(cacheEntry = (CacheEntry)ResourceCache.entryCache.get(String.valueOf(n)))) {
                cacheEntry = new CacheEntry();
            }
            ResourceCache.entryCache.put(String.valueOf(n), cacheEntry);
            "".length();
            if (isPositive(array.length)) {
                // Bytes that are not a valid image throw, the exception is swallowed, and the
                // entry keeps its previous image.
                cacheEntry.image = Image.createImage(array, constants[3], array.length);
                "".length();
                if ("   ".length() >= 0) {
                    return;
                }
            }
            else {
                cacheEntry.timestamp = (int)(System.currentTimeMillis() / 1000L);
            }
        } catch (Exception ex) {
            "".length();
        }
    }

    /**
     * Three-way compare giving -1, 0 or 1; loadEntry acts only on 1, a strictly greater first
     * value.
     */
    private static int compareLong(final long n, final long n2) {
        int n3;
        if (n < n2) {
            n3 = -1;
        }
        else if (n == n2) {
            n3 = 0;
        }
        else {
            n3 = 1;
        }
        return n3;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNotNegative(final int n) {
        return n >= 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        Static.regClass(77);
        cinitclone();
    }

    public static void clears()
    {
    }
}
