package app.di;

import ads.core.AdSettings;

import adsources.AdSourceReward;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that builds an AdSourceReward from the AdSettings its provider supplies.
 */
public final class ProvideAdSourceRewardFactory implements c_2 {
    private final AdModule module;
    private final a_2 provider;

    public ProvideAdSourceRewardFactory(AdModule adModule, a_2 provider) {
        this.module = adModule;
        this.provider = provider;
    }

    public static ProvideAdSourceRewardFactory create(AdModule adModule, a_2 provider) {
        return new ProvideAdSourceRewardFactory(adModule, provider);
    }

    /**
     * A new instance is built on each call, and the result goes through e_2.e.
     */
    public static AdSourceReward provideInstance(AdModule adModule, AdSettings adSettings) {
        return (AdSourceReward) e_2.e(adModule.provideAdSourceReward(adSettings));
    }

    @Override
    public AdSourceReward get() {
        return provideInstance(this.module, (AdSettings) this.provider.get());
    }
}
