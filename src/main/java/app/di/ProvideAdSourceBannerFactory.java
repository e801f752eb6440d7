package app.di;

import ads.core.AdSettings;

import ads.loader.AdLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the banner AdLoader, built from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceBannerFactory implements Factory {
    private final AdModule module;
    private final Provider provider;

    public ProvideAdSourceBannerFactory(AdModule adModule, Provider provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSourceBannerFactory create(AdModule adModule, Provider provider) {
        return new ProvideAdSourceBannerFactory(adModule, provider);
    }

    /**
     * A new instance is built on each call, and the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AdLoader provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdLoader) Preconditions.checkNotNullFromProvides(adModule.provideAdSourceBanner(adSettings));
    }

    @Override
    public AdLoader get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
