/*
 * Base for one ad source: when settings allow ads and its tag is in the enabled list, it loads the
 * source's assets and then registers one ad instance per allowed format with the matching provider
 * held by AdManager, handing each provider that format's source list. initialize drives the flow
 * either inline or, when requiresMainThread() is true, posted to the main looper. markInitialized
 * then sets the initialized flag, which suppresses later asset loads unless a reload is forced.
 * Subclasses supply the tag, the asset loading and the create* factories.
 */
package ads.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.loader.AdLoader;
import ads.loader.AdShowGate;
import ads.loader.AdPresenter;
import ads.loader.AdLoaderHolder;

import com.quatera.lib.controller.AdOpenAppController;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

// Base class for ad source loaders: loads the source's assets and registers
// its ad instances with the ad providers of each allowed format
public abstract class AbstractAdLoader implements AdAssetLoader {
    /**
     * Set by initialize before any gating, so markInitialized can reach the providers; it stays
     * null if initialize was never called, and markInitialized then skips the resets.
     */
    private AdManager adManager;
    /**
     * Becomes true in markInitialized; once set, loadAndShow skips loadAssets unless forceReload
     * is passed.
     */
    private boolean initialized;
    /**
     * Read through isMrecEnabled, which decides whether createBanner receives an MRec unit config
     * or null.
     */
    private boolean mrecEnabled;

    /**
     * The second config is for the Banner placement and the third for MRec; the third is null when
     * isMrecEnabled() is false.
     */
    public abstract AdInstance createBanner(Context context, AdConfig adConfig, AdConfig adConfig2);

    public abstract AdInstance createInterstitial(Context context, AdConfig adConfig);

    public abstract AdInstance createNativeBanner(Context context, AdConfig adConfig);

    public abstract AdInstance createNativeAd(Context context, AdConfig adConfig);

    public abstract AdInstance createOpenApp(Context context, AdConfig adConfig);

    public abstract AdInstance createRewarded(Context context, AdConfig adConfig);

    /**
     * Default-argument entry to initialize: bit 32 of the mask stands for the sixth argument, so a
     * mask of 32 forces forceReload to false whatever z10 holds; a non-null last argument throws.
     */
    public static /* synthetic */ void initialize$default(AbstractAdLoader abstractAdLoader, Context context, AdSettings adSettings, HashMap hashMap, AdSourceConfig adSourceConfig, AdManager adManager, boolean z10, int i10, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
        }
        if ((i10 & 32) != 0) {
            z10 = false;
        }
        abstractAdLoader.initialize(context, adSettings, hashMap, adSourceConfig, adManager, z10);
    }

    /**
     * Body of the runnable posted to the main looper: it rejects null captured values before
     * calling loadAndShow.
     */
    private static final void postInit(AbstractAdLoader abstractAdLoader, boolean z10, Context context, HashMap hashMap, AdSourceConfig adSourceConfig, AdManager adManager) {
        Intrinsics.checkNotNullParameter(abstractAdLoader, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(hashMap, "$adAssets");
        Intrinsics.checkNotNullParameter(adSourceConfig, "$allowAdSources");
        Intrinsics.checkNotNullParameter(adManager, "$adManager");
        loadAndShow(abstractAdLoader, z10, context, hashMap, adSourceConfig, adManager);
    }

    /**
     * Loads assets only when this loader is not yet initialized or a reload is forced, then always
     * registers instances; for example a second initialize with forceReload false skips loadAssets
     * but still runs showAds. Any exception is logged and swallowed, so the caller still reaches
     * markInitialized.
     */
    private static final void loadAndShow(AbstractAdLoader abstractAdLoader, boolean z10, Context context, HashMap hashMap, AdSourceConfig adSourceConfig, AdManager adManager) {
        try {
            if (!abstractAdLoader.initialized || z10) {
                abstractAdLoader.loadAssets(context, hashMap);
            }
            abstractAdLoader.showAds(context, adSourceConfig, hashMap, adManager);
        } catch (Throwable th) {
            Timber.e(th);
        }
    }

    /**
     * Limited mode is read once here and blocks every format except rewarded. Each format sits in
     * its own try, so a failing factory or provider only skips that format; within each, register
     * runs before setSources.
     */
    private final void showAds(Context context, AdSourceConfig adSourceConfig, HashMap hashMap, AdManager adManager) {
        boolean zIsLimited = ((AdSettings) adManager.getAdSettings().get()).isLimited();
        if (isRewardedAllowed(adSourceConfig)) {
            try {
                ((AdLoaderHolder) adManager.getRewarded().get()).getLoader().register(createRewarded(context, new AdUnitConfig(context, hashMap, getTag(), AdPlacement.Rewarded)));
                ((AdLoaderHolder) adManager.getRewarded().get()).getLoader().setSources(adSourceConfig.getRewardedSources());
            } catch (Throwable th) {
                Timber.e(th);
            }
        }
        if (!zIsLimited && isInterstitialAllowed(adSourceConfig)) {
            try {
                ((AdShowGate) adManager.getInterstitial().get()).getLoader().register(createInterstitial(context, new AdUnitConfig(context, hashMap, getTag(), AdPlacement.Fullscreen)));
                ((AdShowGate) adManager.getInterstitial().get()).getLoader().setSources(adSourceConfig.getInterstitialSources());
            } catch (Throwable th2) {
                Timber.e(th2);
            }
        }
        if (!zIsLimited && isOpenAppAllowed(adSourceConfig)) {
            try {
                ((AdOpenAppController) adManager.getOpenApp().get()).getAdManager().register(createOpenApp(context, new AdUnitConfig(context, hashMap, getTag(), AdPlacement.OpenApp)));
                ((AdOpenAppController) adManager.getOpenApp().get()).getAdManager().setSources(adSourceConfig.getOpenAppSources());
            } catch (Throwable th3) {
                Timber.e(th3);
            }
        }
        // The MREC unit config is passed only when MRec is enabled, otherwise null.
        if (!zIsLimited && isBannerAllowed(adSourceConfig)) {
            try {
                ((AdLoader) adManager.getBanner().get()).getLoader().register(
                        createBanner(
                                context,
                                new AdUnitConfig(context, hashMap, getTag(), AdPlacement.Banner),
                                isMrecEnabled() ? new AdUnitConfig(context, hashMap, getTag(), AdPlacement.MRec) : null
                        )
                );
                ((AdLoader) adManager.getBanner().get()).getLoader().setSources(adSourceConfig.getBannerSources());
            } catch (Throwable th4) {
                Timber.e(th4);
            }
        }
        // Native support registers two instances, one for NativeDetails and one for NativeExit,
        // and both providers get the same native source list.
        if (!zIsLimited && isNativeAllowed(adSourceConfig)) {
            try {
                ((AdPresenter) adManager.getNativeAd().get()).getLoader().register(createNativeAd(context, new AdUnitConfig(context, hashMap, getTag(), AdPlacement.NativeDetails)));
                ((AdPresenter) adManager.getNativeAd().get()).getLoader().setSources(adSourceConfig.getNativeSources());
            } catch (Throwable th5) {
                Timber.e(th5);
            }
            // Separate try so the exit placement still registers when the details placement fails.
            try {
                ((AdPresenter) adManager.getNativeAdExit().get()).getLoader().register(createNativeAd(context, new AdUnitConfig(context, hashMap, getTag(), AdPlacement.NativeExit)));
                ((AdPresenter) adManager.getNativeAdExit().get()).getLoader().setSources(adSourceConfig.getNativeSources());
            } catch (Throwable th6) {
                Timber.e(th6);
            }
        }
        // Native banner is the last format, so the inverted check returns instead of wrapping the
        // block.
        if (zIsLimited || !isNativeBannerAllowed(adSourceConfig)) {
            return;
        }
        try {
            ((AdPresenter) adManager.getNativeAdBanner().get()).getLoader().register(createNativeBanner(context, new AdUnitConfig(context, hashMap, getTag(), AdPlacement.NativeBanner)));
            ((AdPresenter) adManager.getNativeAdBanner().get()).getLoader().setSources(adSourceConfig.getNativeBannerSources());
        } catch (Throwable th7) {
            Timber.e(th7);
        }
    }

    /**
     * Gates the whole initialize: a tag absent from the enabled list means nothing is loaded or
     * registered, even if the tag appears in a format list.
     */
    private final boolean isEnabledFor(AdSourceConfig adSourceConfig) {
        return adSourceConfig.getEnabledSources().contains(getTag());
    }

    /**
     * Each per-format check is a membership test of this loader's tag in that format's list, so an
     * empty list turns the format off for every source.
     */
    private final boolean isOpenAppAllowed(AdSourceConfig adSourceConfig) {
        return adSourceConfig.getOpenAppSources().contains(getTag());
    }

    private final boolean isBannerAllowed(AdSourceConfig adSourceConfig) {
        return adSourceConfig.getBannerSources().contains(getTag());
    }

    private final boolean isInterstitialAllowed(AdSourceConfig adSourceConfig) {
        return adSourceConfig.getInterstitialSources().contains(getTag());
    }

    private final boolean isNativeAllowed(AdSourceConfig adSourceConfig) {
        return adSourceConfig.getNativeSources().contains(getTag());
    }

    private final boolean isNativeBannerAllowed(AdSourceConfig adSourceConfig) {
        return adSourceConfig.getNativeBannerSources().contains(getTag());
    }

    private final boolean isRewardedAllowed(AdSourceConfig adSourceConfig) {
        return adSourceConfig.getRewardedSources().contains(getTag());
    }

    /**
     * Overridable; the base returns the mrecEnabled field.
     */
    public boolean isMrecEnabled() {
        return this.mrecEnabled;
    }

    /**
     * Entry point called with the shared AdManager; forceReload reruns loadAssets even after an
     * earlier initialization.
     */
    public final void initialize(Context context, AdSettings adSettings, HashMap adAssets, AdSourceConfig allowAdSources, AdManager adManager, boolean forceReload) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(adSettings, "adSettings");

        Intrinsics.checkNotNullParameter(adAssets, "adAssets");

        Intrinsics.checkNotNullParameter(allowAdSources, "allowAdSources");

        Intrinsics.checkNotNullParameter(adManager, "adManager");
        // Stored before the allowed checks so markInitialized can use it whichever path runs.
        this.adManager = adManager;
        try {
            // Both conditions must hold: ads allowed by settings and this tag listed as enabled;
            // otherwise the call only records the manager.
            if (adSettings.isAllowed() && isEnabledFor(allowAdSources)) {
                // Main-thread loaders run later on the main looper, then are marked initialized
                // as on the synchronous path.
                if (requiresMainThread()) {
                    // Because the work is posted, initialize returns before assets load on this
                    // path.
                    new Handler(Looper.getMainLooper()).post(() -> { postInit(AbstractAdLoader.this, forceReload, context, adAssets, allowAdSources, adManager); markInitialized(); });
                } else {
                    // Synchronous path: assets load and instances register on the calling thread
                    // before the flag is set.
                    loadAndShow(AbstractAdLoader.this, forceReload, context, adAssets, allowAdSources, adManager);
                    markInitialized();
                }
            }
        } catch (Throwable th) {
            Timber.e(th);
        }
    }

    /**
     * Public so subclasses can call it themselves; for main-thread loaders it also resets this
     * source's instance in all seven providers, looked up by tag, skipping any provider that holds
     * none.
     */
    public void markInitialized() {
        this.initialized = true;
        // On the posted path this runs right after registration in the same runnable, so the
        // freshly registered instances are the ones reset.
        if (requiresMainThread()) {
            AdManager adManager = this.adManager;
            if (adManager != null) {
                String tag = getTag();
                AdInstance adInstanceFindAd = ((AdShowGate) adManager.getInterstitial().get()).getLoader().findAd(tag);
                if (adInstanceFindAd != null) {
                    adInstanceFindAd.reset();
                }
                AdInstance adInstanceFindAd2 = ((AdLoaderHolder) adManager.getRewarded().get()).getLoader().findAd(tag);
                if (adInstanceFindAd2 != null) {
                    adInstanceFindAd2.reset();
                }
                AdInstance adInstanceFindAd3 = ((AdOpenAppController) adManager.getOpenApp().get()).getAdManager().findAd(tag);
                if (adInstanceFindAd3 != null) {
                    adInstanceFindAd3.reset();
                }
                AdInstance adInstanceFindAd4 = ((AdLoader) adManager.getBanner().get()).getLoader().findAd(tag);
                if (adInstanceFindAd4 != null) {
                    adInstanceFindAd4.reset();
                }
                AdInstance adInstanceFindAd5 = ((AdPresenter) adManager.getNativeAd().get()).getLoader().findAd(tag);
                if (adInstanceFindAd5 != null) {
                    adInstanceFindAd5.reset();
                }
                AdInstance adInstanceFindAd6 = ((AdPresenter) adManager.getNativeAdBanner().get()).getLoader().findAd(tag);
                if (adInstanceFindAd6 != null) {
                    adInstanceFindAd6.reset();
                }
                AdInstance adInstanceFindAd7 = ((AdPresenter) adManager.getNativeAdExit().get()).getLoader().findAd(tag);
                if (adInstanceFindAd7 != null) {
                    adInstanceFindAd7.reset();
                }
            }
        }
    }

    /**
     * Returns false, so the base runs initialize synchronously; overriding it to true moves
     * loading onto the main looper and enables the resets in markInitialized.
     */
    public boolean requiresMainThread() {
        return false;
    }
}
