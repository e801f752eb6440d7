package app.di;

import app.main.FileOpener;

import g9.c_2;
import g9.e_2;

import h9.a_2;

import storage.StorageVolume2;

/**
 * Factory that resolves a FileOpener and exposes it as StorageVolume2.
 */
public final class ProvideServerContextFactory implements c_2 {
    private final AppModule module;
    private final a_2 provider;

    public ProvideServerContextFactory(AppModule appModule, a_2 provider) {
        this.module = appModule;
        this.provider = provider;
    }

    public static ProvideServerContextFactory create(AppModule appModule, a_2 provider) {
        return new ProvideServerContextFactory(appModule, provider);
    }

    /**
     * The module returns the same instance; the result goes through e_2.e.
     */
    public static StorageVolume2 provideInstance(AppModule appModule, FileOpener fileOpener) {
        return (StorageVolume2) e_2.e(appModule.provideServerContext(fileOpener));
    }

    @Override
    public StorageVolume2 get() {
        return provideInstance(this.module, (FileOpener) this.provider.get());
    }
}
