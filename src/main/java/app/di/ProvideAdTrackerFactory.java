package app.di;

import android.content.Context;

import g9.c_2;
import g9.e_2;

import h9.a_2;

import tracking.AdTracker;

/**
 * Factory that builds an AdTracker from the Context its provider supplies.
 */
public final class ProvideAdTrackerFactory implements c_2 {
    private final AppModule module;
    private final a_2 provider;

    public ProvideAdTrackerFactory(AppModule appModule, a_2 provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ProvideAdTrackerFactory create(AppModule appModule, a_2 provider) {
        return new ProvideAdTrackerFactory(appModule, provider);
    }

    /**
     * A new tracker is built on each call, and the result goes through e_2.e.
     */
    public static AdTracker provideInstance(AppModule appModule, Context context) {
        return (AdTracker) e_2.e(appModule.provideAdTracker(context));
    }

    @Override
    public AdTracker get() {
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
