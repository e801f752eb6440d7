package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lannerix.app.airexchange.R;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import admanager.AdManagerImpl;
import admanager.AdSettingsImpl;
import ads.core.AdManagerSetters;
import ads.core.AdSettings;
import ads.loader.AdLoader;
import ads.loader.AdLoaderHolder;
import ads.loader.AdPresenter;
import ads.loader.AdShowGate;
import app.config.AppConfigHolder;
import billing.IabManager;
import placement.AdPlacement;
import timber.log.Timber;
import y2.AppRepository;

/** The ad layer as the app joins it: remote config -> AppConfig -> AdManagerImpl -> AppLovin (stand-in). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final List<String> log = new ArrayList<>();
    private Application app;
    private IabManager iabManager;
    private AdManagerImpl adManager;
    private AdOpenAppController openApp;
    private boolean readyCallbackRan;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                log.add(message);
            }
        });
        iabManager = new IabManager(app);
        AdSettings settings = new AdSettingsImpl(iabManager);
        adManager = new AdManagerImpl();
        openApp = new AdOpenAppController(app, settings);
        AdManagerSetters.setAdSettings(adManager, () -> settings);
        AdLoader banner = new AdLoader(settings);
        AdManagerSetters.setBanner(adManager, () -> banner);
        AdShowGate interstitial = new AdShowGate(settings);
        AdManagerSetters.setInterstitial(adManager, () -> interstitial);
        AdPresenter nativeAd = new AdPresenter(settings), nativeBanner = new AdPresenter(settings), nativeExit = new AdPresenter(settings);
        AdManagerSetters.setNativeAd(adManager, () -> nativeAd);
        AdManagerSetters.setNativeAdBanner(adManager, () -> nativeBanner);
        AdManagerSetters.setNativeAdExit(adManager, () -> nativeExit);
        AdLoaderHolder rewarded = new AdLoaderHolder(settings);
        AdManagerSetters.setRewarded(adManager, () -> rewarded);
        AdManagerSetters.setOpenApp(adManager, () -> openApp);
        adManager.whenReady(() -> readyCallbackRan = true);

        // What AirExchangeApplication does at start: remote config, then AppConfig, then the ad sources.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate();
        AppConfigHolder configHolder = new AppConfigHolder();
        configHolder.setRepo(new AppRepository(app));
        configHolder.loadConfigAsync(config -> {
            adManager.initialize(app, AdManagerImpl.adSources(config));
            return null;
        });
        idle();
    }

    @After
    public void tearDown() {
        Timber.uprootAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void remoteConfigFetchReloadsAppConfigAndItsAdSources() {
        AppConfig config = AppConfigHolder.Companion.getConfig();
        assertEquals(Collections.singletonList("applovin"), config.getBannerAdSources());
        assertTrue(new File(app.getFilesDir(), "app_configs.json").exists());
        assertTrue(adManager.isReady());
        assertTrue(readyCallbackRan);
        assertTrue(adManager.canShowAds(true));
        assertTrue(((AdShowGate) adManager.getInterstitial().get()).getLoader().findAd("applovin") != null);
    }

    @Test
    public void bannerAndMrecLoadIntoTheirHosts() {
        DefaultBannerAdDisplayView banner = newBannerHost(false), mrec = newBannerHost(true);
        banner.loadAd(adManager);
        mrec.loadAd(adManager);
        for (DefaultBannerAdDisplayView host : new DefaultBannerAdDisplayView[]{banner, mrec}) {
            assertEquals(View.VISIBLE, host.getVisibility());
            ViewGroup wrapper = (ViewGroup) host.getChildAt(0);
            assertTrue(wrapper.getChildAt(0) instanceof MaxAdView);
        }
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((ViewGroup) banner.getChildAt(0)).getChildAt(0).getLayoutParams().width);
        assertEquals(Math.round(300 * app.getResources().getDisplayMetrics().density),
                ((ViewGroup) mrec.getChildAt(0)).getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void nativeAdLoadsOnFirstAskAndIsPlacedOnTheNext() {
        AdPresenter presenter = (AdPresenter) adManager.getNativeAd().get();
        FrameLayout slot = new FrameLayout(app);
        // None is loaded yet: the screen shows its MREC banner instead, and the ask starts a load.
        assertFalse(presenter.showAd(new AdPlacement(slot)));
        assertTrue(presenter.showAd(new AdPlacement(slot)));
        idle();
        ViewGroup frame = slot.findViewById(R.id.native_ad_frame);
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof MaxNativeAdView);
        assertEquals(View.GONE, slot.findViewById(R.id.native_ad_loading).getVisibility());
    }

    @Test
    public void interstitialBuiltFromTheAppContextShowsInAnActivityAndIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdShowGate gate = (AdShowGate) adManager.getInterstitial().get();
        gate.destroy();
        gate.maybeShow(activity, 1);
        assertTrue(log.contains("AppLovin interstitial displayed"));
        assertTrue(log.contains("AppLovin interstitial closed"));
    }

    @Test
    public void appOpenAdShowsOnForegroundUnlessSkippedOrExcluded() {
        LifecycleOwner process = () -> null;
        LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(process);
        openApp.register(lifecycle, Collections.singletonList(ComponentActivity.class.getName()), activity -> adManager.canShowAds(true));
        ActivityController<Activity> shown = Robolectric.buildActivity(Activity.class).setup();
        openApp.loadAd();

        openApp.setSkipNext(true);
        foreground(lifecycle, shown);
        assertEquals(0, Collections.frequency(log, "AppLovin app open ad displayed"));
        foreground(lifecycle, shown);
        assertEquals(1, Collections.frequency(log, "AppLovin app open ad displayed"));

        ActivityController<ComponentActivity> excluded = Robolectric.buildActivity(ComponentActivity.class).setup();
        foreground(lifecycle, excluded);
        assertEquals(1, Collections.frequency(log, "AppLovin app open ad displayed"));
    }

    private static void foreground(LifecycleRegistry lifecycle, ActivityController<?> activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        activity.windowFocusChanged(true);
        idle();
    }

    @Test
    public void nothingShowsWhenAdsAreNotAllowed() {
        iabManager.setPurchasedForTest("com.lannerix.app.airexchange.removeads");
        ((AdSettings) adManager.getAdSettings().get()).reload();
        DefaultBannerAdDisplayView banner = newBannerHost(false);
        banner.loadAd(adManager);
        assertEquals(0, banner.getChildCount());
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
