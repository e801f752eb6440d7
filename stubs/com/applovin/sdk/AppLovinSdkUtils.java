package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's utilities: dp to pixels with the context's display density. */
public final class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
