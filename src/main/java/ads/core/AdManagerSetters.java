/*
 * Static injectors writing each lazy reference into AdManager's public fields; each of the eight
 * must be called before its matching AdManager getter, which otherwise throws.
 */
package ads.core;

public abstract class AdManagerSetters {
    /**
     * Sets the reference read by getAdSettings, which canShowAds and AbstractAdLoader consult.
     */
    public static void setAdSettings(AdManager adManager, dagger.Lazy adRef) {
        adManager.adSettings = adRef;
    }

    public static void setBanner(AdManager adManager, dagger.Lazy adRef) {
        adManager.banner = adRef;
    }

    public static void setInterstitial(AdManager adManager, dagger.Lazy adRef) {
        adManager.interstitial = adRef;
    }

    public static void setNativeAd(AdManager adManager, dagger.Lazy adRef) {
        adManager.nativeAd = adRef;
    }

    public static void setNativeAdBanner(AdManager adManager, dagger.Lazy adRef) {
        adManager.nativeAdBanner = adRef;
    }

    public static void setNativeAdExit(AdManager adManager, dagger.Lazy adRef) {
        adManager.nativeAdExit = adRef;
    }

    public static void setOpenApp(AdManager adManager, dagger.Lazy adRef) {
        adManager.openApp = adRef;
    }

    public static void setRewarded(AdManager adManager, dagger.Lazy adRef) {
        adManager.rewarded = adRef;
    }
}
