/*
 * Dagger factory for AppConfigHolder: each get pulls a Context from its provider, and
 * AppModule.provideAppConfig builds a holder backed by a repository on that context.
 */
package app.di;

import android.content.Context;

import app.config.AppConfigHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAppConfigFactory implements Factory {
    private final AppModule module;
    private final Provider provider;

    public ProvideAppConfigFactory(AppModule appModule, Provider provider) {
        this.module = appModule;
        this.provider = provider;
    }

    /**
     * A new holder is built on each call, and the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static AppConfigHolder provideInstance(AppModule appModule, Context context) {
        return (AppConfigHolder) Preconditions.checkNotNullFromProvides(appModule.provideAppConfig(context));
    }

    public static ProvideAppConfigFactory create(AppModule appModule, Provider provider) {
        return new ProvideAppConfigFactory(appModule, provider);
    }

    @Override
    public AppConfigHolder get() {
        // The module constructs a new holder each time, so two get calls return two holders, each
        // with its own repository.
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
