/*
 * Holds lazily provided references to the settings object and to one provider per ad format
 * (banner, interstitial, three native variants, open-app, rewarded), and answers whether ads may
 * be shown. Each reference is injected through AdManagerSetters and read through a getter that
 * throws if the field was never set. Subclasses implement initialize and isReady; whenReady runs
 * work immediately when ready or queues it in pendingCallbacks, which subclasses reach through
 * getPendingCallbacks.
 */
package ads.core;

import android.content.Context;

import java.util.ArrayList;

import ads.loader.AdLoader;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class AdManager {
    /**
     * Queue of Function0 callbacks waiting for readiness; whenReady rejects duplicates.
     */
    private final ArrayList pendingCallbacks = new ArrayList();
    public dagger.Lazy adSettings;
    public dagger.Lazy banner;
    public dagger.Lazy interstitial;
    public dagger.Lazy nativeAd;
    public dagger.Lazy nativeAdBanner;
    public dagger.Lazy nativeAdExit;
    public dagger.Lazy openApp;
    public dagger.Lazy rewarded;

    /**
     * Default-argument entry to canShowAds: bit 1 of the mask stands for the only argument, so a
     * mask of 1 makes z10 true and readiness is required.
     */
    public static /* synthetic */ boolean canShowAds$default(AdManager adManager, boolean z10, int i10, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: canShowAds");
        }
        if ((i10 & 1) != 0) {
            z10 = true;
        }
        return adManager.canShowAds(z10);
    }

    /**
     * With z10 true both isReady() and the settings' isAllowed() must hold, isReady being checked
     * first; with false only isAllowed() counts.
     */
    public final boolean canShowAds(boolean z10) {
        if (z10) {
            return isReady() && ((AdSettings) getAdSettings().get()).isAllowed();
        }
        return ((AdSettings) getAdSettings().get()).isAllowed();
    }

    public abstract void initialize(Context context, AdSourceConfig adSourceConfig);

    public abstract boolean isReady();

    /**
     * Throws UninitializedPropertyAccessException if AdManagerSetters never set the field; each
     * getter below follows the same pattern.
     */
    public final dagger.Lazy getAdSettings() {
        dagger.Lazy adRef = this.adSettings;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adSettings");
        return null;
    }

    public final dagger.Lazy getBanner() {
        dagger.Lazy adRef = this.banner;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("banner");
        return null;
    }

    protected final ArrayList getPendingCallbacks() {
        return this.pendingCallbacks;
    }

    public final dagger.Lazy getInterstitial() {
        dagger.Lazy adRef = this.interstitial;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("interstitial");
        return null;
    }

    public final dagger.Lazy getNativeAd() {
        dagger.Lazy adRef = this.nativeAd;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nativeAd");
        return null;
    }

    public final dagger.Lazy getNativeAdBanner() {
        dagger.Lazy adRef = this.nativeAdBanner;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nativeAdBanner");
        return null;
    }

    public final dagger.Lazy getNativeAdExit() {
        dagger.Lazy adRef = this.nativeAdExit;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nativeAdExit");
        return null;
    }

    public final dagger.Lazy getOpenApp() {
        dagger.Lazy adRef = this.openApp;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("openApp");
        return null;
    }

    public final dagger.Lazy getRewarded() {
        dagger.Lazy adRef = this.rewarded;
        if (adRef != null) {
            return adRef;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rewarded");
        return null;
    }

    /**
     * Runs the callback now on the caller's thread when ready; otherwise queues it once, using
     * list equality to skip a callback already waiting.
     */
    public final void whenReady(Function0 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (isReady()) {
            callback.invoke();
            return;
        }
        if (!this.pendingCallbacks.contains(callback)) {
            this.pendingCallbacks.add(callback);
        }
    }

    /**
     * canShowAds$default is called with mask 1, which overrides the false argument to true, so the
     * banner is requested only when the manager is ready and settings allow ads; otherwise the
     * call does nothing.
     */
    public final void showBanner(Object adContainer, boolean useMrec) {
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        if (!canShowAds$default(this, false, 1, null)) {
            return;
        }
        ((AdLoader) getBanner().get()).requestAd(adContainer, useMrec);
    }
}
