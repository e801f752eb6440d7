package app.di;

import app.main.FileOpener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.server.StorageVolume2;

/**
 * Factory that resolves a FileOpener and exposes it as StorageVolume2.
 */
public final class ProvideServerContextFactory implements Factory {
    private final AppModule module;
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
    public static StorageVolume2 provideInstance(AppModule appModule, FileOpener fileOpener) {
        return (StorageVolume2) Preconditions.checkNotNullFromProvides(appModule.provideServerContext(fileOpener));
    }

    @Override
    public StorageVolume2 get() {
        return provideInstance(this.module, (FileOpener) this.provider.get());
    }
}
