/*
 * Pairs AdSettings with a new AdSourceQueue ad provider and exposes the provider through
 * getLoader; the settings are stored but not read within this class.
 */
package ads.loader;

import app.ad.queue.AdSourceQueue;

import ads.core.AdProvider;
import ads.core.AdSettings;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoaderHolder {
    private final AdSettings adSettings;
    private final AdProvider loader;

    public AdLoaderHolder(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");

        this.adSettings = adSettings;
        this.loader = new AdSourceQueue();
    }

    public AdProvider getLoader() {
        return this.loader;
    }
}
