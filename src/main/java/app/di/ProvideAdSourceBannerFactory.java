package app.di;

import ads.core.AdSettings;

import adsources.AdSourceNetwork;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory for the banner AdSourceNetwork, built from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceBannerFactory implements c_2 {
    private final AdModule module;
    private final a_2 provider;

    public ProvideAdSourceBannerFactory(AdModule adModule, a_2 provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSourceBannerFactory create(AdModule adModule, a_2 provider) {
        return new ProvideAdSourceBannerFactory(adModule, provider);
    }

    /**
     * A new instance is built on each call, and the result goes through e_2.e.
     */
    public static AdSourceNetwork provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdSourceNetwork) e_2.e(adModule.provideAdSourceBanner(adSettings));
    }

    @Override
    public AdSourceNetwork get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
