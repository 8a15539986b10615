/*
 * Caches sprites and images by numeric id in two ObjectMaps, keyed by the id's decimal string.
 * loadSprite returns a cached Sprite, or inserts an empty one and sends a request event. fetchData
 * returns an image entry, filling it from a stored record first, then from a local image and then
 * a network request, with the last two held back by the entry's timestamp. storeImage writes
 * received bytes into the same entries fetchData reads.
 */
package app.bot2;
import app.game.*;

import javax.microedition.lcdui.Image;

public final class SpriteCache {
    /**
     * Both maps are created once in cinitclone. storeImage and fetchData share the entries of
     * imageMap.
     */
    public static ObjectMap imageMap;
    public static ObjectMap spriteMap;
    private static int[] constants;

    static {
        Static.regClass(77);
        cinitclone();
    } 

    private static void initConstants() {
        constants = new int[4];
        constants[0] = 125;
        constants[1] = 2;
        constants[2] = 1;
        constants[3] = 0;
    }


    public static void cinitclone() {
        initConstants();
        imageMap = new ObjectMap();
        spriteMap = new ObjectMap();
    }
 
    /**
     * The empty Sprite goes into the map before the request is sent, so later calls for the same
     * id get it back without sending again. The caller receives it before any reply arrives.
     */
    public static Sprite loadSprite(short id) {
        Sprite sprite = (Sprite)spriteMap.get(String.valueOf(id));
        if (isNull(sprite)) {
            sprite = new Sprite();
            spriteMap.put(String.valueOf(id), sprite);
            Client instance;
            final Client in = instance = Client.instance();
            Event event = null;
            try {
                event = new Event((byte)constants[0]);
                // Request body: one byte, 2 here and 1 in fetchData, then the id as a two-byte
                // short.
                event.data.writeByte(constants[1]);
                event.data.writeShort(id);
                in.connection.send(event);
            } catch (Exception exception) {
                exception.printStackTrace();
                // Dropping the entry after a failed send lets the next call retry. This caller
                // still gets the sprite it created.
                spriteMap.remove(String.valueOf(id));
            }
            finally {
                event.release();
            }
        }
            return sprite;
    }
        
    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNegative(int number) {
        return number >= 0;
    }

    private static boolean isPositive(int number) {
        return number > 0;
    }

    private static boolean isNonZero(int number) {
        return number != 0;
    }

    /**
     * Returns the sign of time1 - time2 as -1, 0 or 1.
     */
    private static int compareTime(long time1, long time2) {
        if (time1 < time2) {
            return -1;
        } else if (time1 == time2) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * An entry that already has an image is returned untouched. Otherwise every call retries the
     * stored record, and only after that fails does the timed fallback run. The entry is returned
     * even if its image is still null; null comes back only when an exception escapes.
     */
    public static CacheEntry fetchData(short id) {
        try {
            CacheEntry wrapper = (CacheEntry)SpriteCache.imageMap.get(String.valueOf(id));
            if (!isNotNull(wrapper) || (isNotNull(wrapper) && isNull(wrapper.image))) {
                if (isNull(wrapper)) {
                    wrapper = new CacheEntry();
                    SpriteCache.imageMap.put(String.valueOf(id), wrapper);
                }
                // the stored copy is tried first
                wrapper.image = Codec.decode(SaveRecord.readRecord(Strings.text("").concat(String.valueOf(id))));
                // Timestamps are whole seconds since the epoch, kept in an int.
                final long currentTime = System.currentTimeMillis() / 1000;
                final long timeDifference = currentTime - (long)wrapper.timestamp;
                // other sources are asked at most once every 10 seconds
                if (isNull(wrapper.image) && isPositive(compareTime(timeDifference, 10L))) {
                    // Stamped before trying, so a failed local load also starts a new 10-second
                    // wait.
                    wrapper.timestamp = (int)(System.currentTimeMillis() / 1000);
                    // Negative ids skip the local image and go straight to the request.
                    if (isNotNegative(id)) {
                        wrapper.image = Display2.loadImage(new StringBuffer().append(Strings.text("")).append(id).append(Strings.text("")).toString());
                    }
                    // The request is sent only while the engine reports a connection, and the wait
                    // restarts after it.
                    if (isNull(wrapper.image) && isNonZero(Engine.instance().connected ? 1 : 0)) {
                        final Client instance;
                        final Client in = instance = Client.instance();
                        Event event = null;
                        try {
                            event = new Event((byte)constants[0]);
                            event.data.writeByte(constants[2]);
                            event.data.writeShort(id);
                            in.connection.send(event);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        finally {
                            event.release();
                        }
                        wrapper.timestamp = (int)(System.currentTimeMillis() / 1000);
                    }
                }
            }
            return wrapper;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Creates an entry if needed and puts it in the map either way. Non-empty data becomes the
     * entry's image. Empty data only stamps the current time, which keeps fetchData from asking
     * again for more than 10 seconds.
     */
    public static void storeImage(short id, byte[] data) {
        try {
            CacheEntry wrapper = (CacheEntry)SpriteCache.imageMap.get(String.valueOf(id));
            if (isNull(wrapper)) {
                wrapper = new CacheEntry();
            }
            SpriteCache.imageMap.put(String.valueOf(id), wrapper);
            if (isPositive(data.length)) {
                wrapper.image = Image.createImage(data, constants[3], data.length);
            } else {
                wrapper.timestamp = (int)(System.currentTimeMillis() / 1000);
            }
        } catch (Exception ex) {
            // undecodable image data is ignored
        }
    }
 
    public static void clears() {
    }
}
