/*
 * Caches Sprite and CacheEntry objects in two maps, keyed by the decimal string of a short id, and
 * asks the server through Client's connection for anything that is missing. getSprite and
 * lookupEntry create a missing object at once, store it and return it without waiting for a reply.
 * storeImage fills an entry's image from received bytes. When a reply is empty, storeImage stamps
 * the time on the entry, and lookupEntry then waits more than 10 seconds before it asks again.
 */
package app.game;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    public static ObjectMap sprites;
    public static ObjectMap entries;
    /**
     * Set by initConstants. Index 0 is the event type of both requests, 1 and 2 are the first data
     * byte of the sprite and image requests, and 3 is the array offset used by storeImage.
     */
    private static int[] constants;

    /**
     * Must run before any other method, because they all read constants or the maps; calling it
     * again empties both caches.
     */
    public static void cinitclone() {
        initConstants();
        ImageCache.entries = new ObjectMap();
        ImageCache.sprites = new ObjectMap();
    }

    public static Sprite getSprite(final short n) {
        Sprite sprite = (Sprite) ImageCache.sprites.get(String.valueOf(n));
        if (isNull(sprite)) {
            sprite = new Sprite();
            // The Sprite is stored before the request is sent, so later calls for the same id get
            // this object and send no second request.
            ImageCache.sprites.put(String.valueOf(n), sprite);
            final Client instance = Client.instance();
            Event event = null;
            try {
                (event = new Event((byte) ImageCache.constants[0])).data.writeByte(ImageCache.constants[1]);
                event.data.writeShort(n);
                instance.connection.send(event);
            } catch (Exception ex) {
                ex.printStackTrace();
                ImageCache.sprites.remove(String.valueOf(n)); // not asked for: the next call asks again
            } finally {
                event.release();
            }
        }
        return sprite;
    }

    public static CacheEntry lookupEntry(final short n) {
        CacheEntry cacheEntry;
        try {
            cacheEntry = (CacheEntry) ImageCache.entries.get(String.valueOf(n));
            // Work is done only when there is no entry or the entry has no image; an entry that
            // already has an image is returned unchanged.
            if (!isNotNull(cacheEntry) || isNotNull(cacheEntry) && isNull(cacheEntry.image)) {
                if (isNull(cacheEntry)) {
                    cacheEntry = new CacheEntry();
                    ImageCache.entries.put(String.valueOf(n), cacheEntry);
                }
                // retry a missing image at most once every 10 seconds
                if (isNull(cacheEntry.image = Codec.decode(RecordEntry.load(Strings.get("").concat(String.valueOf(n))))) && isPositive(compareLong(System.currentTimeMillis() / 1000L - cacheEntry.timestamp, 10L))) {
                    // The stamp is taken before the fallbacks, so a failed attempt also holds off
                    // the next retry.
                    cacheEntry.timestamp = (int) (System.currentTimeMillis() / 1000L);
                    // Negative ids skip the bundled image and go straight to the server request.
                    if (isNonNegative(n)) {
                        cacheEntry.image = Display2.loadImage(String.valueOf(Strings.get("")) + (int) n + Strings.get(""));
                    }
                    // The request is sent only while the engine reports a connection; otherwise
                    // the stamp set above still holds off retries.
                    if (isNull(cacheEntry.image) && isNonZero(Engine.instance().connected ? 1 : 0)) {
                        final Client instance = Client.instance();
                        Event event = null;
                        try {
                            (event = new Event((byte) ImageCache.constants[0])).data.writeByte(ImageCache.constants[2]);
                            event.data.writeShort(n);
                            instance.connection.send(event);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            event.release();
                        }
                        cacheEntry.timestamp = (int) (System.currentTimeMillis() / 1000L);
                    }
                }
            }
        } catch (Exception ex2) {
            return null;
        }
        return cacheEntry;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static int compareLong(final long n, final long n2) {
        // " ".length() is 1, so the result is -1, 0 or 1.
        return (n < n2) ? -" ".length() : ((n == n2) ? 0 : " ".length());
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static void initConstants() {
        (ImageCache.constants = new int[4])[0] = 125;
        ImageCache.constants[1] = 2;
        ImageCache.constants[2] = 1;
        ImageCache.constants[3] = 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    public static void storeImage(final short n, final byte[] array) {
        try {
            CacheEntry cacheEntry;
            if (isNull(cacheEntry = (CacheEntry) ImageCache.entries.get(String.valueOf(n)))) {
                cacheEntry = new CacheEntry();
            }
            // Putting the entry again does no harm when it was already stored, and it keeps a
            // reply for an id that was never looked up.
            ImageCache.entries.put(String.valueOf(n), cacheEntry);
            if (isPositive(array.length)) {
                cacheEntry.image = Image.createImage(array, ImageCache.constants[3], array.length);
            } else {
                // An empty array means no image. Stamping the time stops lookupEntry from asking
                // again for more than 10 seconds.
                cacheEntry.timestamp = (int) (System.currentTimeMillis() / 1000L);
            }
        } catch (Exception ex) {
        }
    }

    static {
        // cinitclone runs here, so constants and both maps exist before any method is called.
        Static.regClass(77);
        cinitclone();
    }

    public static void clears() {
    }
}
