/*
 * Dagger factory for AdSettings: get takes an AdSettingsImpl from its provider and routes it
 * through AdModule.provideAdSettings, which returns it unchanged.
 */
package app.di;

import ads.core.AdSettings;

import admanager.AdSettingsImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAdSettingsFactory implements Factory {
    private final AdModule module;
    private final Provider provider;

    public ProvideAdSettingsFactory(AdModule adModule, Provider provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSettingsFactory create(AdModule adModule, Provider provider) {
        return new ProvideAdSettingsFactory(adModule, provider);
    }

    /**
     * The module returns the same instance; the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AdSettings provideInstance(AdModule adModule, AdSettingsImpl adSettingsImpl) {
        return (AdSettings) Preconditions.checkNotNullFromProvides(adModule.provideAdSettings(adSettingsImpl));
    }

    @Override
    public AdSettings get() {
        // Nothing is cached here; whether callers share one settings object depends on what the
        // provider returns on each get.
        return provideInstance(this.module, (AdSettingsImpl) this.provider.get());
    }
}
