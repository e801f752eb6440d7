/*
 * Gates ad requests on AdSettings, takes an AdInstance from an AdSourceQueue provider and shows it
 * in a caller-supplied container, with an extra map carrying the use_mrec flag and the settings'
 * enabled state. requestAd is the entry point and hands the fetched ad to loadInto, which attaches
 * an AdLoadCallback. When that callback receives event -1, it asks the provider to create a new ad
 * and routes it back through dispatchLoad into the same container, so loads can chain until some
 * other event arrives.
 */
package ads.loader;

import app.ad.queue.AdSourceQueue;

import java.util.HashMap;

import ads.core.AdCallback;
import ads.core.AdInstance;
import ads.core.AdProvider;
import ads.core.AdSettings;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdLoader {
    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    private final AdSettings adSettings;
    private final AdProvider loader;
    private long lastLoadTime;
    private boolean loading;

    public AdLoader(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        this.adSettings = adSettings;
        this.loader = new AdSourceQueue();
    }

    /**
     * Static bridge that lets the inner AdLoadCallback reach the private loadInto.
     */
    public static final void dispatchLoad(AdLoader adLoader, AdInstance ad, Object adContainer, boolean useMrec) {
        adLoader.loadInto(ad, adContainer, useMrec);
    }

    public static final AdSettings getAdSettings(AdLoader adLoader) {
        return adLoader.adSettings;
    }

    private final void loadInto(AdInstance ad, Object adContainer, boolean useMrec) {
        if (ad != null) {
            // A null ad or a null container is skipped silently, so a callback is created only
            // when both exist.
            if (adContainer == null) return;
            AdCallback loadCallback = new AdLoadCallback(this.getLoader(), adContainer, useMrec);
            HashMap extra = new HashMap();
            extra.put("use_mrec", useMrec);
            extra.put("collapsible_banner", adSettings.isEnabled());
            ad.show(adContainer, loadCallback, extra);
        }
    }


    public AdProvider getLoader() {
        return this.loader;
    }

    public final void requestAd(Object adContainer, boolean useMrec) {
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        if (!this.adSettings.isAllowed()) return;
        long timestamp = System.currentTimeMillis();

        // While a load is flagged as in progress, a new request is dropped if fewer than 600000 ms
        // (ten minutes) have passed since lastLoadTime; for example, 300000 ms later it returns
        // early, and 600000 ms later it proceeds.
        if (this.loading && timestamp - this.lastLoadTime < 600000L) return;
        this.loading = false;
        try {
            // Exceptions from the provider or from show are logged at debug level and swallowed,
            // so the caller gets no signal of failure.
            this.loadInto(this.getLoader().getAd(this.adSettings), adContainer, useMrec);
        } catch (Throwable error) {
            Timber.d(error);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final class AdLoadCallback implements AdCallback {
        private Object container;
        private AdProvider loader;
        private final boolean useMrec;

        public AdLoadCallback(AdProvider loader, Object container, boolean useMrec) {
            this.loader = loader;
            this.container = container;
            this.useMrec = useMrec;
        }

        @Override
        public void onEvent(int event, Object message) {
            if(this.container != null) {
                AdProvider provider = this.loader;
                if(provider != null) {
                    // Event -1 triggers a follow-up ad from createAd, shown in the same container;
                    // any other event, or a missing container or provider, drops both references
                    // so that later events do nothing.
                    if(event == -1) {
                        Intrinsics.checkNotNull(provider);
                        AdInstance ad = provider.createAd(AdLoader.getAdSettings(AdLoader.this));
                        if(ad != null) AdLoader.dispatchLoad(AdLoader.this, ad, this.container, this.useMrec);
                    } else {
                        this.container = null;
                        this.loader = null;
                    }
                    return;
                }
            }
            this.container = null;
            this.loader = null;
        }
    }
}
