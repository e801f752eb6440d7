package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;

/** Stand-in for AppLovin MAX's rewarded ad (see FullScreenAd): one per unit id; a show rewards 1. */
public class MaxRewardedAd extends FullScreenAd {
    private static final HashMap<String, MaxRewardedAd> instances = new HashMap<>();

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) instances.put(adUnitId, ad = new MaxRewardedAd());
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        show();
    }

    /**
     * Rewards every show, before onAdHidden; AppLovin rewards only once the user has earned it.
     */
    @Override
    void onShown() {
        if (listener != null) ((MaxRewardedAdListener) listener).onUserRewarded(ad, () -> 1);
    }
}
