package app.di;

import ads.core.AdSettings;

import adsources.AdSourceList;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that builds an AdSourceList from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceListFactory implements c_2 {
    private final AdModule module;
    private final a_2 provider;

    public ProvideAdSourceListFactory(AdModule adModule, a_2 provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSourceListFactory create(AdModule adModule, a_2 provider) {
        return new ProvideAdSourceListFactory(adModule, provider);
    }

    /**
     * A new list is built on each call, and the result goes through e_2.e.
     */
    public static AdSourceList provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdSourceList) e_2.e(adModule.provideAdSourceList(adSettings));
    }

    @Override
    public AdSourceList get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
