package app.di;

import ads.core.AdSettings;

import ads.loader.AdShowGate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the interstitial AdShowGate, built from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceInterstitialFactory implements Factory {
    private final AdModule module;
    private final Provider provider;

    public ProvideAdSourceInterstitialFactory(AdModule adModule, Provider provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSourceInterstitialFactory create(AdModule adModule, Provider provider) {
        return new ProvideAdSourceInterstitialFactory(adModule, provider);
    }

    /**
     * A new instance is built on each call, and the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AdShowGate provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdShowGate) Preconditions.checkNotNullFromProvides(adModule.provideAdSourceInterstitial(adSettings));
    }

    @Override
    public AdShowGate get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
