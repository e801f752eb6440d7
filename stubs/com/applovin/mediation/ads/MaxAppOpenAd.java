package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

/** Stand-in for AppLovin MAX's app-open ad (see FullScreenAd). */
public class MaxAppOpenAd extends FullScreenAd {
    public MaxAppOpenAd(String adUnitId, Context context) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Placement is ignored; AppLovin reports it with the impression.
     */
    public void showAd(String placement) {
        show();
    }
}
