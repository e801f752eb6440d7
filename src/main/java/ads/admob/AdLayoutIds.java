package ads.admob;

/**
 * Layout resource IDs.
 */
public abstract class AdLayoutIds {
    /**
     * Fixed resource ids that must match the layouts built into the app.
     */
    public static int openAdLayout = 2131558496;

    public static int rewardedAdLayout = 2131558497;
    public static int nativeAdLayout = 2131558498;
    public static int bannerAdLayout = 2131558499;
}
