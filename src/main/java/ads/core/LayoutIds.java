package ads.core;

import com.lannerix.app.airexchange.R;

/**
 * Wrappers that a banner host puts the ad view in: a for the banner, b for the MREC.
 */
public abstract class LayoutIds {
    public static int a = R.layout.banner_ad_wrapper;
    public static int b = R.layout.mrec_ad_wrapper;
}
