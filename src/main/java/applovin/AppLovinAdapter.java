/*
 * Initializes the AppLovin SDK with the MAX mediation provider and builds one ad wrapper per
 * requested format. loadAssets() starts initialization asynchronously, and the app-open wrapper
 * skips showing until the SDK reports it is initialized. Each create method checks its required
 * arguments and returns a new wrapper bound to the given ad configuration. Native banners and
 * native ads use the same wrapper class. MREC support is reported through a flag that starts true,
 * and nothing here changes it.
 */
package applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.HashMap;

import ads.core.AbstractAdLoader;
import ads.core.AdConfig;
import ads.core.AdInstance;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppLovinAdapter extends AbstractAdLoader {

    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Read by isMrecEnabled(); no code in this class sets it to false.
     */
    private boolean mrecEnabled = true;

    /**
     * Callback target for initializeSdk; it only logs, and the configuration it receives is
     * ignored.
     */
    private static final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        Timber.d("Applovin initialized");
    }

    @Override
    public void loadAssets(Context context, HashMap assets) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(assets, "assets");
        AppLovinSdk sdk = AppLovinSdk.getInstance(context);
        // Set on the SDK instance before initializeSdk is called, so the setting is in place when
        // initialization starts.
        sdk.setMediationProvider("max");
        sdk.getSettings().setVerboseLogging(false);
        // Returns before initialization finishes; AppLovinAppOpenAd.show() checks isInitialized()
        // to cover that window.
        AppLovinSdk.initializeSdk(context, configuration -> onSdkInitialized(configuration));
    }

    @Override
    public String getTag() {
        return "applovin";
    }

    @Override
    public AdInstance createBanner(Context context, AdConfig adID, AdConfig mrecAdId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        return (AdInstance)(new AppLovinBannerAd(context, mrecAdId, adID));
    }

    @Override
    public AdInstance createInterstitial(Context context, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        return (AdInstance)(new AppLovinInterstitial(context, adID));
    }

    @Override
    public AdInstance createNativeBanner(Context context, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        return (AdInstance)(new AppLovinNativeAd(context, adID));
    }

    @Override
    public AdInstance createNativeAd(Context context, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        return (AdInstance)(new AppLovinNativeAd(context, adID));
    }

    @Override
    public AdInstance createOpenApp(Context context, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        return (AdInstance)(new AppLovinAppOpenAd(context, adID));
    }

    @Override
    public AdInstance createRewarded(Context context, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        return (AdInstance)(new AppLovinRewarded(context, adID));
    }

    @Override
    public boolean isMrecEnabled() {
        return this.mrecEnabled;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker object) {
            this();
        }

    }
}
