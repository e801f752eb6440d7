/*
 * Wraps a Google Mobile Ads RewardedAd behind AdInstance, holding at most one loaded ad in
 * rewardedAd. preload passes RewardedAd.b a RewardedLoadCallback whose overrides set that field to
 * the received ad or back to null, and isLoaded only tests the field. show requires an Activity,
 * attaches a RewardedContentCallback, and passes the ad's d method a lambda that forwards each
 * RewardItem to dispatchReward. RewardedContentCallback later clears the field through
 * setRewardedAd or calls preload again.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;
import java.util.Objects;

import ads.core.AdCallback;
import ads.core.AdConfig;
import ads.core.AdInstance;

/**
 * Implementation of an AdInstance for displaying AdMob rewarded ads.
 *
 * This class handles the loading, display, and interaction with AdMob rewarded ads.
 * It uses the AdMob SDK to load and display rewarded ads to the user.
 */
public final class AdmobRewardedAd extends AdInstance {

    private final AdConfig adConfig;
    private String name;
    private String placementId;
    private RewardedAd rewardedAd;

    /**
     * Holds the application context, so a passed Activity is not retained between loads.
     */
    private Context appContext;

    public AdmobRewardedAd(@NonNull Context context, @NonNull AdConfig adID) {
        adConfig = adID;
        appContext = context.getApplicationContext();
        readConfig(getConfig());

    }

    /**
     * Static setter that lets RewardedContentCallback, a separate class, replace the private
     * field; passing null makes isLoaded return false until another ad is stored.
     */
    public static void setRewardedAd(AdmobRewardedAd owner, RewardedAd ad) {
        owner.rewardedAd = ad;
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().c();
    }

    private void readConfig(AdConfig config) {
        name = config.getName();
        placementId = Objects.requireNonNull(config.getAdUnitId());
    }

    @Override
    public @NonNull AdConfig getConfig() {
        return adConfig;
    }

    @Override
    public boolean isLoaded() {
        return rewardedAd != null;
    }

    @Override
    public void preload() {
        // Here preload requests a new rewarded ad, and the held ad is replaced only when the load
        // callback fires.
        if (appContext != null)
            RewardedAd.b(appContext, placementId, buildAdRequest(), new RewardedLoadCallback());
    }

    @Override
    public void show(Object container, @Nullable AdCallback callback, @Nullable Map args) {
        if(!(container instanceof Activity)) throw new IllegalArgumentException("Admob reward ad requires a BannerAdDisplay container");
        Activity activity = (Activity) container;
        // With no held ad, show returns silently and the callback receives no event at all.
        if(rewardedAd != null) {
            if (rewardedAd != null)
                rewardedAd.c(new RewardedContentCallback(callback, this));
            if (rewardedAd != null)
                rewardedAd.d(activity, (it) -> dispatchReward(callback, it));
        }
    }

    /**
     * Sends event code 2 with the reward amount; with a null callback the reward is dropped.
     */
    private static void dispatchReward(@Nullable AdCallback callback, @NonNull RewardItem it) {
        if(callback != null) callback.onEvent(2, it.getAmount());
    }

    /**
     * Declared as an inner, non-static class, so its overrides write the enclosing instance's
     * rewardedAd; each result replaces whatever ad was held before.
     */
    private class RewardedLoadCallback extends RewardedAdLoadCallback {
        @Override
        public void a(@NonNull LoadAdError p0)  {
            me.a_2.a.c("Admob Rewarded error " + p0.c());
            rewardedAd = null;
        }

        @Override
        public void b(@NonNull RewardedAd p0) {
            me.a_2.a.a("Admob Rewarded loaded");
            rewardedAd = p0;
        }
    }
}
