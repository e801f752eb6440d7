package app.di;

import ads.core.AdSettings;

import admanager.AdSettingsImpl;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that resolves an AdSettingsImpl and exposes it as AdSettings through AdModule.
 */
public final class ProvideAdSettingsFactory implements c_2 {
    private final AdModule module;
    private final a_2 provider;

    public ProvideAdSettingsFactory(AdModule adModule, a_2 provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSettingsFactory create(AdModule adModule, a_2 provider) {
        return new ProvideAdSettingsFactory(adModule, provider);
    }

    /**
     * The module returns the same instance; the result goes through e_2.e.
     */
    public static AdSettings provideInstance(AdModule adModule, AdSettingsImpl adSettingsImpl) {
        return (AdSettings) e_2.e(adModule.provideAdSettings(adSettingsImpl));
    }

    @Override
    public AdSettings get() {
        return provideInstance(this.module, (AdSettingsImpl) this.provider.get());
    }
}
