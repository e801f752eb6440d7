/*
 * Checks two pieces of ad plumbing outside the full app graph. The first is AdSourceQueue's choice
 * of source by the configured tag order and by loaded state. The second is AppConfigHolder's
 * fallback, first to a default config and then to the copy saved in filesDir. The nested Source
 * lets a test flip isLoaded directly and does nothing when shown or preloaded.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lannerix.app.airexchange.model.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import admanager.AdSettingsImpl;
import ads.core.AdCallback;
import ads.core.AdConfig;
import ads.core.AdInstance;
import ads.core.AdUnitConfig;
import ads.core.AdPlacement;
import app.ad.queue.AdSourceQueue;
import app.config.AppConfigHolder;
import billing.IabManager;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    /** An ad source of the given tag whose loaded state the test sets. */
    private static final class Source extends AdInstance {
        /**
         * The tag given here is the name that setSources and findAd refer to in the test.
         */
        final AdConfig config;
        boolean loaded;

        Source(String tag) {
            // An empty raw HashMap serves as the unit's parameters.
            config = new AdUnitConfig(RuntimeEnvironment.getApplication(), new HashMap(), tag, AdPlacement.Banner);
        }

        @Override
        public AdConfig getConfig() {
            return config;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show(Object adContainer, AdCallback adCallback, Map params) {
        }

        @Override
        public void preload() {
        }
    }

    @Test
    public void queueFollowsTheSourceOrderAndRotatesToTheNextLoadedSource() {
        AdSourceQueue queue = new AdSourceQueue();
        Source a = new Source("a"), b = new Source("b"), c = new Source("c");
        queue.register(a);
        queue.register(b);
        queue.register(c);
        // A second source with the repeated tag "a"; the later asserts still return the first a,
        // so the duplicate is expected not to displace it.
        queue.register(new Source("a"));
        // c is registered but left out of the order, so it is never expected back, and findAd("c")
        // gives null.
        queue.setSources(Arrays.asList("b", "a"));
        AdSettingsImpl settings = new AdSettingsImpl(new IabManager(RuntimeEnvironment.getApplication()));
        // With no source loaded, the queue has nothing to return.
        assertNull(queue.getAd(settings));
        a.loaded = true;
        b.loaded = true;
        c.loaded = true;
        // getAd gives the first loaded source in the order, b. Each createAd then steps on: a,
        // then round to b.
        assertSame(b, queue.getAd(settings));
        assertSame(a, queue.createAd(settings));
        assertSame(b, queue.createAd(settings));
        // The only loaded source sits at the last returned index: the scan wraps round to it.
        a.loaded = false;
        assertSame(b, queue.createAd(settings));
        assertNull(queue.findAd("c"));
    }

    @Test
    public void configFallsBackToTheSavedCopyThenToTheDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Clears any config held by the companion so the load path runs from scratch.
        AppConfigHolder.Companion.setConfig(null);
        // No repository: the load fails and the callback still gets a config, the default one.
        AppConfig[] loaded = new AppConfig[1];
        new AppConfigHolder().loadConfigAsync(config -> {
            loaded[0] = config;
            // The callback is a Kotlin function returning Unit, so the Java lambda returns null.
            return null;
        });
        // Drains the main looper so anything the load posted there has run before loaded[0] is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("admob"), loaded[0].getBannerAdSources());
        // Writes the saved copy that loadConfig reads from filesDir; its banner list then replaces
        // the default ["admob"].
        Files.write(new File(context.getFilesDir(), "app_configs.json").toPath(), "{\"bannerAdSources\":[\"applovin\"]}".getBytes());
        assertEquals(Arrays.asList("applovin"), AppConfigHolder.Companion.loadConfig(context).getBannerAdSources());
    }
}
