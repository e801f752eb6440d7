/*
 * Binds ServerContext to the FileOpener object itself rather than a new one. get asks the
 * FileOpener provider and passes the result through AppModule.provideServerContext, which hands
 * the same reference back.
 */
package app.di;

import app.main.FileOpener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.server.ServerContext;

/**
 * Factory that resolves a FileOpener and exposes it as ServerContext.
 */
public final class ProvideServerContextFactory implements Factory {
    private final AppModule module;
    /**
     * Yields the FileOpener and is queried again on every get.
     */
    private final Provider provider;

    public ProvideServerContextFactory(AppModule appModule, Provider provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ProvideServerContextFactory create(AppModule appModule, Provider provider) {
        return new ProvideServerContextFactory(appModule, provider);
    }

    /**
     * The module returns the same instance; the result goes through Preconditions.checkNotNullFromProvides.
     */
    public static ServerContext provideInstance(AppModule appModule, FileOpener fileOpener) {
        return (ServerContext) Preconditions.checkNotNullFromProvides(appModule.provideServerContext(fileOpener));
    }

    @Override
    public ServerContext get() {
        // The cast expects the provider to yield a FileOpener; provideServerContext rejects null
        // with checkNotNullParameter before the result is checked again.
        return provideInstance(this.module, (FileOpener) this.provider.get());
    }
}
