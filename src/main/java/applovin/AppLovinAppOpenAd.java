/*
 * Wraps a single MAX app open ad, created once per instance and shown into an Activity. show()
 * does nothing until the AppLovin SDK reports it is initialized. If the ad is ready, it is shown
 * under the stored placement id; otherwise show() requests a load and returns without displaying.
 * The inner listener reloads after the ad is closed or fails to display, so an ad is ready for a
 * later show. Load failures are only logged.
 */
package applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import ads.core.AdCallback;
import ads.core.AdConfig;
import ads.core.AdInstance;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

/**
 * One MaxAppOpenAd is built in the constructor and reused; preload() starts the next load.
 */
public final class AppLovinAppOpenAd extends AdInstance {

    /**
     * Taken from the config's ad unit id and also passed to showAd() as the placement name.
     */
    private String placementId;
    private MaxAppOpenAd appOpenAd;
    private final AdConfig adId;
    private final Context appContext;

    public AppLovinAppOpenAd(Context context, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        this.adId = adID;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The ad is created and its listener set before any show call. Loading starts only on the
        // first preload(), which happens when a show finds nothing ready.
        this.createAppOpenAd(this.getConfig());
    }

    private final void createAppOpenAd(AdConfig config) {
        // A null ad unit id fails the next check with an exception, so construction stops before a
        // MaxAppOpenAd is built.
        this.placementId = config.getAdUnitId();
        Intrinsics.checkNotNull(this.placementId);
        this.appOpenAd = new MaxAppOpenAd(this.placementId, this.appContext);
        MaxAppOpenAd ad = this.appOpenAd;
        if (ad != null) {
            ad.setListener((MaxAdListener)(new AppOpenAdListener()));
        }
    }

    @Override
    public AdConfig getConfig() {
        return this.adId;
    }

    @Override
    public boolean isLoaded() {
        MaxAppOpenAd ad = this.appOpenAd;
        // A null ad raises an uninitialized-property exception. After the constructor succeeds,
        // the field is always set, so this branch is not taken.
        if (ad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAd");
            ad = null;
        }

        return ad.isReady();
    }

    @Override
    public void preload() {
        MaxAppOpenAd ad = this.appOpenAd;
        if (ad == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenAd");
            ad = null;
        }

        // Every call requests a new load with no throttling; the callers are show() and the
        // listener.
        ad.loadAd();
    }

    @Override
    public void show(Object container, AdCallback listener, Map options) {
        Intrinsics.checkNotNullParameter(container, "container");

        // Only an Activity is accepted as the container; anything else throws
        // IllegalArgumentException.
        if (container instanceof Activity) {
            boolean isInit = AppLovinSdk.getInstance(this.appContext).isInitialized();

            // Before initialization completes, the call is dropped silently: no load starts and
            // the callback is not invoked.
            if (!isInit) {
                return;
            } else {
                MaxAppOpenAd ad = this.appOpenAd;
                if (ad == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appOpenAd");
                    ad = null;
                }

                if (ad.isReady()) {
                    ad = this.appOpenAd;
                    if (ad == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("appOpenAd");
                        ad = null;
                    }

                    String placement = this.placementId;
                    if (placement == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("placementId");
                        placement = null;
                    }

                    // The listener and options arguments are not used; outcomes are only logged by
                    // AppOpenAdListener.
                    ad.showAd(placement);
                } else {
                    // With nothing ready, a load starts and nothing is shown; a later show call
                    // can display the ad once it has loaded.
                    this.preload();
                }

            }
        } else {
            throw new IllegalArgumentException("Admob reward ad requires a BannerAdDisplay container");
        }
    }

    /**
     * Non-static inner class so its callbacks can call preload() on the enclosing instance.
     */
    private class AppOpenAdListener implements MaxAdListener {

        @Override
        public void onAdClicked(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Timber.d("AppLovin app open ad clicked");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Intrinsics.checkNotNullParameter(error, "error");
            StringBuilder sb = new StringBuilder();
            sb.append("AppLovin app open ad display error ");
            sb.append(error.getMessage());
            Timber.e(sb.toString());

            // Requests a fresh ad so a later show has something ready.
            preload();
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Timber.d("AppLovin app open ad displayed");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Timber.d("AppLovin app open ad closed");

            // Closing uses up the shown ad, so a replacement load starts immediately.
            preload();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
            Intrinsics.checkNotNullParameter(error, "error");
            // No reload is made here; the next load waits for a show call or a hidden or
            // display-failed event.
            Timber.e("AppLovin app open ad error " + error.getMessage());
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Timber.d("AppLovin app open ad loaded");
        }
    }
}
