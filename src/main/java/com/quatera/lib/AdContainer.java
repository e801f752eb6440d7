package com.quatera.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container that shows one ad view and toggles its visibility; implementors supply the context
 * used to build ads.
 */
public interface AdContainer {
    /**
     * Displays the given ad view in the container. The layoutParams position the ad within the
     * container.
     */
    void setAdView(View adView, ViewGroup.LayoutParams layoutParams);

    /**
     * Sets whether the ad is visible.
     */
    void setAdVisible(boolean adVisible);

    /**
     * Returns the context of the AdContainer
     */
    Context getContext();

    void setOnDestroyListener(AdContainerListener listener);

    ViewGroup getAdContainer();

    interface AdContainerListener {
    }


    /**
     * Static helper that fills in omitted arguments before calling setAdView on the given object.
     */
    abstract class AdContainerDefaults {
        // Applies the default arguments: bit 2 of the mask leaves out the layout params.
        public static void setAdView(AdContainer thisObj, View adView, ViewGroup.LayoutParams layoutParams, int $mask, Object $handler) {
            // A non-null handler means a super call with defaults, which this helper rejects.
            if ($handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setAdView");
            } else {
                if (($mask & 0x2) != 0) {
                    layoutParams = null;
                }
                thisObj.setAdView(adView, layoutParams);
            }
        }
    }
}
