/*
 * Holds four static, non-final layout resource IDs whose values are consecutive; any code can
 * reassign them.
 */
package ads.admob;

/**
 * Layout resource IDs.
 */
public abstract class AdLayoutIds {
    public static int nativeExitLayout = 2131558496;

    public static int nativeDetailsLayout = 2131558497;
    public static int nativeSmallLayout = 2131558498;
    public static int nativeLargeLayout = 2131558499;
}
