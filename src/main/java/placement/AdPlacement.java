/*
 * Serves as the ad library's container for one screen's native ad. prepare swaps in the template
 * layout, setLoading and showAdView drive its spinner and ad frame, and setAdVisible shows or
 * hides the whole container.
 */
package placement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannerix.app.airexchange.R;

import ads.core.AdConfig;
import ads.core.NativeAdContainer;

/**
 * The native-ad slot of a screen: the template layout goes into the given container, and the ad view into the
 * template's ad frame once it is delivered.
 */
public final class AdPlacement implements NativeAdContainer {
    private final ViewGroup container;

    public AdPlacement(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void prepare(AdConfig config, int layoutId) {
        // Clears an earlier template so repeated prepare calls leave a single copy.
        container.removeAllViews();
        LayoutInflater.from(container.getContext()).inflate(layoutId, container, true);
    }

    @Override
    public void setAdVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        View progress = container.findViewById(R.id.native_ad_loading);
        // Templates without the spinner view are allowed; the call then does nothing.
        if (progress != null) progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAdView(View adView) {
        setLoading(false);
        // A template without the ad frame gets the ad directly in the container, at full width and
        // wrapped height.
        ViewGroup frame = container.findViewById(R.id.native_ad_frame);
        (frame != null ? frame : container).addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutType() {
        return 0;
    }
}
