/*
 * Drives the ad layer through the real application object under Robolectric. The Application's
 * start-up is left to run on the main looper. The AdManagerImpl from its component is then used
 * for interstitial, rewarded, app-open, banner and native ads. Outcomes are read from Timber
 * messages, which a tree planted in setUp copies into log and which tearDown uproots. The helpers
 * foreground and background move a plain Activity through its lifecycle, so the app-open
 * controller sees the app arrive and leave.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.lannerix.app.airexchange.AirExchangeApplication;
import com.lannerix.app.airexchange.activity.SettingsActivity;
import com.lannerix.app.airexchange.model.AppConfig;
import com.quatera.lib.DefaultBannerAdDisplayView;
import com.quatera.lib.controller.AdOpenAppController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import admanager.AdManagerImpl;
import ads.core.AdUnitConfig;
import ads.core.AdSettings;
import ads.loader.AdPresenter;
import ads.loader.AdShowGate;
import app.config.AppConfigHolder;
import applovin.AppLovinRewarded;
import placement.AdPlacement;
import timber.log.Timber;

/** The ad layer as the app joins it at start: remote config -> AppConfig -> AdManagerImpl -> AppLovin (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Holds every Timber message since setUp; tests search it by exact text.
     */
    private final List<String> log = new ArrayList<>();
    private AirExchangeApplication app;
    private AdManagerImpl adManager;

    @Before
    public void setUp() {
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
        // The app at start: remote config, then AppConfig, then the ad sources of AdManagerImpl.
        app = (AirExchangeApplication) RuntimeEnvironment.getApplication();
        // Drains start-up work queued on the main looper before the component's ad manager is
        // fetched.
        idle();
        adManager = (AdManagerImpl) app.getAppComponent().getAdManager();
    }

    @After
    public void tearDown() {
        // Timber trees are global, so without this a planted tree would keep feeding an old test's
        // list.
        Timber.uprootAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startLoadsTheRemoteConfigAndItsAdSources() {
        AppConfig config = AppConfigHolder.Companion.getConfig();
        assertEquals(Collections.singletonList("applovin"), config.getBannerAdSources());
        assertTrue(new File(app.getFilesDir(), "app_configs.json").exists());
        assertTrue(adManager.canShowAds(true));
        // A non-null result means the interstitial loader holds a source registered under the
        // "applovin" tag named in the config.
        assertTrue(((AdShowGate) adManager.getInterstitial().get()).getLoader().findAd("applovin") != null);
    }

    @Test
    public void interstitialBuiltFromTheAppContextShowsInAnActivityAndIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((AdShowGate) adManager.getInterstitial().get()).maybeShow(activity, 1);
        // Both messages are expected straight after maybeShow returns, so the show and close
        // complete within the call.
        assertTrue(log.contains("AppLovin interstitial displayed"));
        assertTrue(log.contains("AppLovin interstitial closed"));
    }

    @Test
    public void rewardedBuiltFromTheAppContextShowsInAnActivityAndRewards() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> events = new ArrayList<>();
        // The ad is built from the Application context but shown in an activity; the listener
        // records each event code in order.
        new AppLovinRewarded(app, new AdUnitConfig(app, new HashMap(), "applovin", ads.core.AdPlacement.Rewarded))
                .show(activity, (event, data) -> events.add(event), null);
        assertEquals(Arrays.asList(0, 2, 1), events); // displayed, rewarded, hidden
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesToTheForegroundUnlessSkipped() {
        // Android installs the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<Activity> activity = foreground(); // no ad ready yet: this start loads one
        // The first foreground finds no ad ready and starts a load, which the log confirms.
        assertTrue(log.contains("AppLovin app open ad loaded"));
        ((AdOpenAppController) adManager.getOpenApp().get()).setSkipNext(true);
        background(activity);
        // This return is the skipped one, so no display is logged.
        activity = foreground();
        assertFalse(log.contains("AppLovin app open ad displayed"));
        background(activity);
        // skipNext is expected to apply once only: this third foreground displays the ad loaded
        // earlier.
        foreground();
        assertTrue(log.contains("AppLovin app open ad displayed"));
    }

    private static ActivityController<Activity> foreground() {
        // Focus is given after setup, as on a device when the window comes forward.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true);
        idle();
        return activity;
    }

    private static void background(ActivityController<Activity> activity) {
        activity.windowFocusChanged(false).pause().stop().destroy();
        // ProcessLifecycleOwner reports the move to the background only after a short delay, so
        // one second of looper time lets that dispatch run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void nothingShowsWhenAdsAreNotAllowed() {
        // Marks the remove-ads product as bought; reload then makes the ad settings take the
        // purchase into account.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().iabManager.setPurchasedForTest("com.lannerix.app.airexchange.removeads");
        ((AdSettings) adManager.getAdSettings().get()).reload();
        // false asks for the standard banner size, not MREC.
        DefaultBannerAdDisplayView banner = newBannerHost(false);
        banner.loadAd(adManager);
        // No child view means the banner host added no ad.
        assertEquals(0, banner.getChildCount());
        // showAd returning false means no native ad was placed in the given container.
        assertFalse(((AdPresenter) adManager.getNativeAd().get()).showAd(new AdPlacement(new FrameLayout(app))));
        ((AdShowGate) adManager.getInterstitial().get()).maybeShow(Robolectric.buildActivity(Activity.class).setup().get(), 1);
        assertFalse(log.contains("AppLovin interstitial displayed"));
    }

    private DefaultBannerAdDisplayView newBannerHost(boolean mrec) {
        DefaultBannerAdDisplayView host = new DefaultBannerAdDisplayView(app, Robolectric.buildAttributeSet().build());
        host.setUseMRec(mrec);
        return host;
    }
}
