/*
 * Wraps a Google Mobile Ads AppOpenAd behind the AdInstance contract: preload and isLoaded
 * delegate to loadAd and isAdAvailable, and show passes an Activity to showAd. loadAd builds a
 * plain AdRequest and hands AppOpenAd.b a callback whose AppOpenAd override stores the ad and
 * stamps loadTime. An ad counts as available only while it is non-null and younger than four
 * hours. showAd either requests a load or attaches a full-screen callback whose b override clears
 * the ad, resets the shared static flag and loads again.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

import ads.core.AdCallback;
import ads.core.AdConfig;
import ads.core.AdInstance;

/**
 * An ad instance for displaying an AdMob app open advertisement.
 *
 * This class handles the loading, display, and lifecycle of an AdMob app open ad.
 * It manages the full screen content callback and ensures that only one app open ad is displayed at a time.
 */
public final class AdmobAppOpenAd extends AdInstance {

    /**
     * Static, so while any instance has it set, showAd on every instance falls back to loading;
     * the e override sets it and the b override clears it.
     */
    private static boolean sIsShowing = false;

    private Context appContext;
    private final AdConfig adConfig;

    private String name;
    private String placementId;

    private AppOpenAd appOpenAd;

    /**
     * Epoch milliseconds from Date.getTime() when the last ad was stored; it stays 0 until then,
     * but isAdAvailable checks appOpenAd first, so that zero is never compared.
     */
    private long loadTime;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AdmobAppOpenAd(@NonNull Context context, @NonNull AdConfig adID) {
        adConfig = adID;
        // Only the application context is kept, so an Activity passed in is not retained by this
        // long-lived holder.
        appContext = context.getApplicationContext();
        // Fails with NullPointerException during construction when the config has no ad unit id.
        readConfig(getConfig());
    }

    private void loadAd() {
        // Returns without a new request while a fresh ad is held, so repeated preload calls keep
        // the current ad.
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void a(@NonNull LoadAdError loadAdError) {
                me.a_2.a.c("Admob open app error " + loadAdError.c());
            }

            @Override
            public void b(@NonNull AppOpenAd ad) {
                me.a_2.a.a("Admob open app loaded");
                appOpenAd = ad;
                // Starts the four-hour freshness window that isLoadedWithinHours measures against.
                loadTime = (new Date()).getTime();
            }
        };
        AdRequest request = buildAdRequest();
        AppOpenAd.b(
                appContext,
                Objects.requireNonNull(getConfig().getAdUnitId()),
                request,
                1, // portrait orientation
                loadCallback
        );
    }


    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().c();
    }


    private void readConfig(AdConfig config) {
        name = config.getName();
        placementId = Objects.requireNonNull(config.getAdUnitId());
    }

    private boolean isAdAvailable() {
        // Example: an ad stored at time T stays available until T + 14,400,000 ms; at exactly that
        // age it is treated as stale and the next showAd reloads.
        return appOpenAd != null && isLoadedWithinHours(4);
    }


    private void showAd(@NonNull Activity activity) {
        // A refused show turns into a load request and nothing is shown, so callers must call show
        // again once isLoaded returns true.
        if (sIsShowing || !isAdAvailable()) {
            me.a_2.a.a(  "Admob open app can not show ad and will be fetched.");
            loadAd();
        } else {
            me.a_2.a.a(  "Admob open app will show ad.");
            FullScreenContentCallback adAdFullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void e() {
                    sIsShowing = true;
                }

                @Override
                public void c(@NonNull AdError adError) {

                }

                @Override
                public void b() {
                    // Dropping the ad before loadAd matters, since otherwise isAdAvailable would
                    // still be true and loadAd would return early.
                    appOpenAd = null;
                    sIsShowing = false;
                    loadAd();
                }
            };
            try {
                if (appOpenAd != null) {
                    appOpenAd.c(adAdFullScreenContentCallback);
                }

                if (appOpenAd != null)
                    appOpenAd.d(activity);

            } catch (Throwable throwable) {
                        me.a_2.a.d(throwable);
            }
        }
    }

    private boolean isLoadedWithinHours(long hours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        // With hours = 4 this is 4 × 3,600,000 = 14,400,000 ms, and the comparison below is
        // strict.
        long ms = hours * 3600000L;
        return dateDifference < ms;
    }

    @Override
    public @NonNull AdConfig getConfig() {
        return adConfig;
    }

    @Override
    public boolean isLoaded() {
        return isAdAvailable();
    }

    @Override
    public void preload() {
        loadAd();
    }

    @Override
    public void show(Object container, @Nullable AdCallback callback, @Nullable Map args) {
        if (container instanceof Activity) {
            // Any non-Activity container, including null, fails the instanceof test and throws
            // IllegalArgumentException.
            showAd((Activity) container);
        } else throw new IllegalArgumentException("Admob reward ad requires a BannerAdDisplay container");
    }
}
