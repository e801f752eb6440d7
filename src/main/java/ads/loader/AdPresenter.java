/*
 * Holds an AdSourceQueue provider and AdSettings. preload asks the provider to load ahead of time,
 * and showAd later takes an ad from the provider and shows it in the given container when the
 * settings allow.
 */
package ads.loader;

import app.ad.queue.AdSourceQueue;

import ads.core.AdInstance;
import ads.core.AdProvider;
import ads.core.AdSettings;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

public final class AdPresenter {
    private final AdSettings adSettings;
    private final AdProvider loader;

    public AdPresenter(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");

        this.adSettings = adSettings;
        this.loader = new AdSourceQueue();
    }

    public AdProvider getLoader() {
        return this.loader;
    }

    public void preload() {
        // When ads are allowed, preload asks the loader to load an ad.
        if (adSettings.isAllowed()) this.getLoader().loadAd(adSettings);
    }

    public final boolean showAd(Object adContainer) {
        Intrinsics.checkNotNullParameter(adContainer, "adContainer");
        if (!adSettings.isAllowed()) return false;

        try {
            AdInstance ad = getLoader().getAd(adSettings);
            if (ad != null) {
                AdInstance.show$default(ad, adContainer, null, null, 4, null);
            }
            // Returns true when an ad was obtained and show returned without throwing; disallowed
            // settings, a null ad or any Throwable yield false.
            return ad != null;
        } catch (Throwable error) {
            Timber.d(error);
            return false;
        }
    }
}
