package ads.core;

import android.view.View;

/**
 * A view slot that a native ad is shown in: it takes the template layout, shows a loading state, then the ad view.
 */
public interface NativeAdContainer {
    /** Puts the template layoutId in the slot, in place of what it held. */
    void prepare(AdConfig config, int layoutId);

    /**
     * Controls the visibility of the ad slot itself, separately from setLoading.
     */
    void setAdVisible(boolean visible);

    void setLoading(boolean loading);

    void showAdView(View adView);

    /** {@link NativeAdInstance#LAYOUT_LARGE} for a slot that takes the large template, else 0. */
    int getLayoutType();
}
