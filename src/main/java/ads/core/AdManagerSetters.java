package ads.core;

/**
 * Static setters that assign the manager's public references; each call replaces the previous
 * value.
 */
public abstract class AdManagerSetters {
    public static void setAdSettings(AdManager adManager, d9.a_2 adRef) {
        adManager.adSettings = adRef;
    }

    public static void setBanner(AdManager adManager, d9.a_2 adRef) {
        adManager.banner = adRef;
    }

    public static void setInterstitial(AdManager adManager, d9.a_2 adRef) {
        adManager.interstitial = adRef;
    }

    public static void setNativeAd(AdManager adManager, d9.a_2 adRef) {
        adManager.nativeAd = adRef;
    }

    public static void setNativeAdBanner(AdManager adManager, d9.a_2 adRef) {
        adManager.nativeAdBanner = adRef;
    }

    public static void setNativeAdExit(AdManager adManager, d9.a_2 adRef) {
        adManager.nativeAdExit = adRef;
    }

    public static void setOpenApp(AdManager adManager, d9.a_2 adRef) {
        adManager.openApp = adRef;
    }

    public static void setRewarded(AdManager adManager, d9.a_2 adRef) {
        adManager.rewarded = adRef;
    }
}
