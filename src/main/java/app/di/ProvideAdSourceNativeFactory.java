package app.di;

import ads.core.AdSettings;

import ads.loader.AdPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the native AdPresenter, built from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceNativeFactory implements Factory {
    private final AdModule module;
    private final Provider provider;

    public ProvideAdSourceNativeFactory(AdModule adModule, Provider provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSourceNativeFactory create(AdModule adModule, Provider provider) {
        return new ProvideAdSourceNativeFactory(adModule, provider);
    }

    /**
     * A new instance is built on each call, and the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AdPresenter provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdPresenter) Preconditions.checkNotNullFromProvides(adModule.provideAdSourceNative(adSettings));
    }

    @Override
    public AdPresenter get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
