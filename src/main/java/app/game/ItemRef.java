/*
 * Pairs an item definition with an int value and builds a label by putting the value in place of
 * "#" in the definition's name. The label is cached after the first call.
 */
package app.game;

public final class ItemRef {

    public ItemDef def;
    public int value;
    private String cachedText;
    private static int[] constants;

    private static boolean isNull(Object o) {
        return o == null;
    }

    static {
        Static.regClass(133);
        cinitclone();
    }

    private static boolean notEquals(int i,int j) {
        return i != j;
    }

    public static void cinitclone() {
        initConstants();
    }

    /**
     * The label is built only once. cachedText is set nowhere else, so later changes to def or
     * value do not change what is returned. def must be non-null on the first call.
     */
    public final String getLabel() {
        if (isNull(cachedText)) {
            // Ids 62, 64 and 70 take the scaled branch. Any other id prints the raw int.
            if (notEquals(def.id, constants[0])
                && notEquals(def.id, constants[1]) &&
                                notEquals(def.id, constants[2])) {
                cachedText = StringUtil.replace(def.name, "#", String.valueOf(value));
            } else {
                // these ids hold values in thousandths
                float p = value / 1000.0F;
                // Example: value 1500 gives p = 1.5, so "#" becomes "1.5". For any other id it
                // would become "1500".
                cachedText = StringUtil.replace(def.name,
                                  "#",
                                  String.valueOf(p));
            }
        }
        return cachedText;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 62;
        constants[1] = 64;
        constants[2] = 70;
    }

    public static void clears() {
    }
}
