package app.di;

import ads.core.AdSettings;

import ads.loader.AdLoaderHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that builds an AdLoaderHolder from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceRewardFactory implements Factory {
    private final AdModule module;
    private final Provider provider;

    public ProvideAdSourceRewardFactory(AdModule adModule, Provider provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSourceRewardFactory create(AdModule adModule, Provider provider) {
        return new ProvideAdSourceRewardFactory(adModule, provider);
    }

    /**
     * A new instance is built on each call, and the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AdLoaderHolder provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdLoaderHolder) Preconditions.checkNotNullFromProvides(adModule.provideAdSourceReward(adSettings));
    }

    @Override
    public AdLoaderHolder get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
