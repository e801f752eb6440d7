/*
 * Loads MAX native template ads and shows them in a NativeAdContainer, keeping at most one loaded
 * ad in loadedAd. show() prepares the container, then posts deliverAd() to the main thread. The
 * delay is 300 ms for NativeExit placements and 0 otherwise. deliverAd() takes the cached ad and
 * hands its view to the container, or hides the container when nothing is cached. Taking an ad
 * calls preload(), which is subject to the request throttle. NativeDetachListener destroys each
 * shown ad through the loader once its view leaves the window.
 */
package applovin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.Map;

import ads.core.AdCallback;
import ads.core.AdConfig;
import ads.core.AdPlacement;
import ads.core.NativeAdInstance;
import ads.core.NativeAdContainer;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds at most one preloaded native ad. preload() requests the next ad, rate-limited to one request per 5 seconds.
 */
public final class AppLovinNativeAd extends NativeAdInstance {

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private final AdConfig adId;
    /**
     * Holds the application context; show() and requestAdIfDue() do nothing while it is null.
     */
    private Context appContext;
    private MaxNativeAdLoader nativeAdLoader;

    /**
     * Wall-clock time of the last request in milliseconds. Its starting value of 0 means the first
     * request is never throttled.
     */
    private long lastLoadTime;
    /**
     * View and ad from the latest successful load; each later load replaces it, even if the
     * previous ad was never shown.
     */
    private Pair<MaxNativeAdView, MaxAd> loadedAd;

    public AppLovinNativeAd(Context context, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        this.adId = adID;
        // The loader is created here, so the first request needs a preload() or show-driven
        // consume to start it.
        this.initLoader(context);
    }

    private final void initLoader(Context context) {
        this.appContext = context.getApplicationContext();
        // The loader is built with the caller's context, while appContext keeps the application
        // context.
        this.nativeAdLoader = new MaxNativeAdLoader(this.getConfig().getAdUnitId(), context);
        MaxNativeAdLoader loader = this.nativeAdLoader;
        if (loader != null) {
            // Revenue events are received and passed to onRevenuePaid, which only checks the
            // argument.
            loader.setRevenueListener((MaxAdRevenueListener)((MaxAd it) -> onRevenuePaid(it)));
        }

        loader = this.nativeAdLoader;
        if (loader != null) {
            loader.setNativeAdListener(new NativeAdListener());
        }
    }

    private static final void onRevenuePaid(MaxAd it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    /**
     * Returns the preloaded ad at most once, then starts loading a replacement through preload().
     */
    private final Pair<MaxNativeAdView, MaxAd> consumeAd() {
        Pair<MaxNativeAdView, MaxAd> current = loadedAd;
        if (current == null) {
            return null;
        } else {
            loadedAd = null;
            // Clearing the field before preload() keeps isLoaded() false until the replacement
            // arrives.
            preload();
            return current;
        }
    }

    // Loads a new ad unless one was requested less than 5 seconds ago
    private final void requestAdIfDue() {
        if (appContext == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a request at t=10000 ms blocks calls until t=15000 ms. A call at 14999 ms
        // returns without loading, and nothing retries it later.
        if (now - lastLoadTime < 5000L) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd();
        }
    }

    /**
     * Static helper run from the Runnable posted by show(); this$0 is the wrapper instance.
     */
    private static final void deliverAd(AppLovinNativeAd this$0, Object container) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(container, "$container");
        Pair<MaxNativeAdView, MaxAd> nativeAd = this$0.consumeAd();
        // When nothing is cached, consumeAd() does not call preload(), so this path starts no new
        // request and only hides the container.
        if (nativeAd != null && this$0.nativeAdLoader != null) {
            try {
                ((NativeAdContainer)container).showAdView((View) nativeAd.getFirst());
                ((MaxNativeAdView) nativeAd.getFirst()).addOnAttachStateChangeListener(this$0.new NativeDetachListener((MaxAd) nativeAd.getSecond()));
            } catch (Throwable err) {
                // Any failure while attaching the view hides the container; the consumed ad is not
                // put back into the cache.
                Timber.e(err);
                ((NativeAdContainer)container).setAdVisible(false);
            }
        } else {
            ((NativeAdContainer)container).setAdVisible(false);
        }
    }

    @Override
    public AdConfig getConfig() {
        return this.adId;
    }

    @Override
    public boolean isLoaded() {
        return loadedAd != null;
    }

    @Override
    public void preload() {
        requestAdIfDue();
    }

    @Override
    public void show(Object container, AdCallback listener, Map options) {
        Intrinsics.checkNotNullParameter(container, "container");

        if (container instanceof NativeAdContainer) {
            if (appContext == null) {
                return;
            } else {
                ((NativeAdContainer)container).prepare(getConfig(), resolveLayout(getConfig(), ((NativeAdContainer)container).getLayoutType()));
                ((NativeAdContainer)container).setAdVisible(true);
                ((NativeAdContainer)container).setLoading(true);
                (new Handler(Looper.getMainLooper())).postDelayed(() -> {
                    // Runs on the main looper, so the view is attached on the UI thread whichever
                    // thread called show().
                    deliverAd(AppLovinNativeAd.this, container);
                }, (long) (getConfig().getPlacement() == AdPlacement.NativeExit ? 300 : 0));
            }
        } else {
            throw new IllegalArgumentException("Native ad requires a NativeAdDisplay container");
        }
    }

    private final class NativeAdListener extends MaxNativeAdListener {
        @Override
        public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");

            // Only loads that return a view are cached; a null view leaves any earlier cached ad
            // in place.
            if (adView != null) {
                loadedAd = TuplesKt.to(adView, ad);
            }

            boolean isTemplate = adView != null;
            Timber.d("AppLovin Native onAdsLoaded is template " + isTemplate);
        }

        @Override
        public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
            Intrinsics.checkNotNullParameter(adUnitId, "p0");
            Intrinsics.checkNotNullParameter(error, "p1");
            // No retry is scheduled; the next request depends on a later preload() call.
            Timber.e("AppLovin Native Ad error %s", adUnitId);

        }
    }

    /**
     * Inner class so it can reach the shared nativeAdLoader to destroy the ad it was given.
     */
    private final class NativeDetachListener implements View.OnAttachStateChangeListener {
        private MaxAd ad;

        public NativeDetachListener(MaxAd ad) {
            this.ad = ad;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
        }

        @Override
        public void onViewDetachedFromWindow(View adView) {
            Intrinsics.checkNotNullParameter(adView, "adView");
            if (this.ad != null) {
                MaxNativeAdLoader loader = nativeAdLoader;
                if (loader != null) {
                    // The ad is cleared after destroy, so a repeated detach does not destroy it
                    // twice.
                    loader.destroy(this.ad);
                }

                this.ad = null;
            }

            adView.removeOnAttachStateChangeListener(this);
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeAllViews();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }


        public Companion(DefaultConstructorMarker object) {
            this();
        }
    }
}
