package app.di;

import ads.core.AdSettings;

import adsources.AdSourceManager;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that builds an AdSourceManager from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceManagerFactory implements c_2 {
    private final AdModule module;
    private final a_2 provider;

    public ProvideAdSourceManagerFactory(AdModule adModule, a_2 provider) {
        this.module = adModule;
        this.provider = provider;
    }

    /**
     * A new manager is built on each call, and the result goes through e_2.e.
     */
    public static AdSourceManager provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdSourceManager) e_2.e(adModule.provideAdSourceManager(adSettings));
    }

    public static ProvideAdSourceManagerFactory create(AdModule adModule, a_2 provider) {
        return new ProvideAdSourceManagerFactory(adModule, provider);
    }

    @Override
    public AdSourceManager get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
