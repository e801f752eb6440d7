/*
 * Holds the app's banner height dimension id, used by AppLovinBannerAd's standard banner.
 */
package applovin;

import com.lannerix.app.airexchange.R;

public abstract class ResourceIds {
    public static int banner_height = R.dimen.banner_height;
}
