/* Stand-in for the wearable support library's complication data: only the data type, with the library's public type values. */
package android.support.wearable.complications;

public class ComplicationData {

    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_LONG_TEXT = 4;
    public static final int TYPE_RANGED_VALUE = 5;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_SMALL_IMAGE = 7;
    public static final int TYPE_LARGE_IMAGE = 8;
    public static final int TYPE_NO_DATA = 10;

    private final int type;

    public ComplicationData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
