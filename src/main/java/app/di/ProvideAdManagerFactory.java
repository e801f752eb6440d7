/*
 * Dagger factory that turns an AdManagerImpl, taken from its provider on each get, into the
 * AdManager binding through AdModule.provideAdManager.
 */
package app.di;

import ads.core.AdManager;

import admanager.AdManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAdManagerFactory implements Factory {
    private final AdModule module;
    private final Provider provider;

    public ProvideAdManagerFactory(AdModule adModule, Provider provider) {
        this.module = adModule;
        this.provider = provider;
    }

    /**
     * The provided value is wrapped in Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static AdManager provideInstance(AdModule adModule, AdManagerImpl adManagerImpl) {
        return (AdManager) Preconditions.checkNotNullFromProvides(adModule.provideAdManager(adManagerImpl));
    }

    public static ProvideAdManagerFactory create(AdModule adModule, Provider provider) {
        return new ProvideAdManagerFactory(adModule, provider);
    }

    @Override
    public AdManager get() {
        // The provider is asked again on every get; the module returns that same object as
        // AdManager, so the factory keeps no instance of its own.
        return provideInstance(this.module, (AdManagerImpl) this.provider.get());
    }
}
