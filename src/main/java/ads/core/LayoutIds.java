package ads.core;

import com.lannerix.app.airexchange.R;

/**
 * Wrappers that a banner host puts the ad view in.
 */
public abstract class LayoutIds {
    /**
     * These are public non-final statics, so replacing one changes the wrapper for every host from
     * then on.
     */
    public static int bannerWrapper = R.layout.banner_ad_wrapper;
    public static int mrecWrapper = R.layout.mrec_ad_wrapper;
}
