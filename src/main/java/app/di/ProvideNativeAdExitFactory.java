package app.di;

import ads.core.AdSettings;

import ads.loader.AdPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that builds an AdPresenter from the AdSettings its provider supplies.
 */
public final class ProvideNativeAdExitFactory implements Factory {
    private final AdModule module;
    private final Provider provider;

    public ProvideNativeAdExitFactory(AdModule adModule, Provider provider) {
        this.module = adModule;
        this.provider = provider;
    }

    /**
     * A new presenter is built on each call, and the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AdPresenter provideInstance(AdModule adModule, AdSettings adSettings) {
        // A null from provideNativeAdExit throws NullPointerException here, so get() never returns
        // null.
        return (AdPresenter) Preconditions.checkNotNullFromProvides(adModule.provideNativeAdExit(adSettings));
    }

    public static ProvideNativeAdExitFactory create(AdModule adModule, Provider provider) {
        return new ProvideNativeAdExitFactory(adModule, provider);
    }

    @Override
    public AdPresenter get() {
        // The settings are read from the provider on every call; a single shared presenter needs
        // an outer scoping wrapper.
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
