package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * Stand-in base of AppLovin MAX's full-screen ads (no network): loadAd() makes the ad ready and reports it
 * loaded; showing it reports it displayed, then hidden, and leaves it not ready until the next load.
 */
abstract class FullScreenAd {
    final MaxAd ad = new MaxAd() {
    };
    MaxAdListener listener;
    private boolean ready;

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) listener.onAdLoaded(ad);
    }

    /**
     * Unlike MAX, display and hide are reported at once.
     */
    void show() {
        if (!ready) return;
        ready = false;
        if (listener != null) listener.onAdDisplayed(ad);
        onShown();
        if (listener != null) listener.onAdHidden(ad);
    }

    void onShown() {
    }
}
