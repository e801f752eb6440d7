package app.di;

import ads.core.AdManager;

import admanager.AdManagerImpl;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that resolves an AdManagerImpl from its provider and passes it through AdModule.
 */
public final class ProvideAdManagerFactory implements c_2 {
    private final AdModule module;
    private final a_2 provider;

    public ProvideAdManagerFactory(AdModule adModule, a_2 provider) {
        this.module = adModule;
        this.provider = provider;
    }

    /**
     * The provided value is wrapped in e_2.e before it is returned.
     */
    public static AdManager provideInstance(AdModule adModule, AdManagerImpl adManagerImpl) {
        return (AdManager) e_2.e(adModule.provideAdManager(adManagerImpl));
    }

    public static ProvideAdManagerFactory create(AdModule adModule, a_2 provider) {
        return new ProvideAdManagerFactory(adModule, provider);
    }

    @Override
    public AdManager get() {
        return provideInstance(this.module, (AdManagerImpl) this.provider.get());
    }
}
