package admanager;

import android.content.Context;

import com.lannerix.app.airexchange.R;
import com.lannerix.app.airexchange.model.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ads.core.AbstractAdLoader;
import ads.core.AdUnitConfig;
import ads.core.AdManager;
import ads.core.AdPlacement;
import ads.core.AdSettings;
import ads.core.AdSourceConfig;
import applovin.AppLovinAdapter;
import kotlin.jvm.functions.Function0;

/**
 * The app's AdManager: initialize sets up each ad network loader with the unit ids of the app's resources and the
 * source lists of the app config, then it is ready and runs the callbacks queued by whenReady.
 */
public final class AdManagerImpl extends AdManager {
    private final List<AbstractAdLoader> loaders = Collections.singletonList(new AppLovinAdapter());
    private boolean ready;

    /** The ad source lists of an app config (it has no rewarded list). */
    public static AdSourceConfig adSources(AppConfig config) {
        return new AdSourceConfig(config.getEnabledAdSources(), config.getBannerAdSources(), config.getFullscreenAdSources(),
                config.getNativeDetailsAdSources(), config.getNativeBannerAdSources(), Collections.emptyList(), config.getAppOpenAdSources());
    }

    @Override
    public void initialize(Context context, AdSourceConfig adSourceConfig) {
        HashMap<String, String> assets = new HashMap<>();
        for (AbstractAdLoader loader : loaders) {
            // The array needs one id per AdPlacement in enum order, indexed by ordinal. A shorter
            // array throws ArrayIndexOutOfBoundsException.
            String[] unitIds = context.getResources().getStringArray(R.array.applovin_ad_units);
            for (AdPlacement placement : AdPlacement.values()) {
                // Keys are built with AdUnitConfig.key, so each config built from this map finds
                // its own unit id.
                assets.put(AdUnitConfig.key(loader.getTag(), placement), unitIds[placement.ordinal()]);
            }
            loader.initialize(context, (AdSettings) getAdSettings().get(), assets, adSourceConfig, this, false);
        }
        // ready turns true only after every loader is initialized, and before the queued callbacks
        // run.
        ready = true;
        // The pending list is copied and cleared first, so callbacks that change it do not disturb
        // the loop, and each copied callback runs once.
        ArrayList callbacks = new ArrayList(getPendingCallbacks());
        getPendingCallbacks().clear();
        for (Object callback : callbacks) {
            ((Function0) callback).invoke();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
