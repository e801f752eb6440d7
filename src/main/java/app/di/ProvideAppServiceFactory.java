package app.di;

import android.content.Context;

import app.config.AppConfigHolder;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that builds an AppConfigHolder; the context it resolves is only null-checked by the
 * module.
 */
public final class ProvideAppServiceFactory implements c_2 {
    private final AppModule module;
    private final a_2 provider;

    public ProvideAppServiceFactory(AppModule appModule, a_2 provider) {
        this.module = appModule;
        this.provider = provider;
    }

    /**
     * A new holder is built on each call, and the result goes through e_2.e.
     */
    public static AppConfigHolder provideInstance(AppModule appModule, Context context) {
        return (AppConfigHolder) e_2.e(appModule.provideAppService(context));
    }

    public static ProvideAppServiceFactory create(AppModule appModule, a_2 provider) {
        return new ProvideAppServiceFactory(appModule, provider);
    }

    @Override
    public AppConfigHolder get() {
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
