package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import billing.IabManager;

/**
 * Factory that builds an IabManager from the Context its provider supplies.
 */
public final class ProvideAdTrackerFactory implements Factory {
    private final AppModule module;
    private final Provider provider;

    public ProvideAdTrackerFactory(AppModule appModule, Provider provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ProvideAdTrackerFactory create(AppModule appModule, Provider provider) {
        return new ProvideAdTrackerFactory(appModule, provider);
    }

    /**
     * A new tracker is built on each call, and the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static IabManager provideInstance(AppModule appModule, Context context) {
        return (IabManager) Preconditions.checkNotNullFromProvides(appModule.provideAdTracker(context));
    }

    @Override
    public IabManager get() {
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
