/*
 * Dagger factory for AdOpenAppController: get pulls a Context and an AdSettings from two providers
 * and passes them to AdModule.provideAdOpenAppController.
 */
package app.di;

import android.content.Context;

import ads.core.AdSettings;

import com.quatera.lib.controller.AdOpenAppController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideAdOpenAppControllerFactory implements Factory {
    private final AdModule module;
    private final Provider contextProvider;
    private final Provider adSettingsProvider;

    public ProvideAdOpenAppControllerFactory(AdModule adModule, Provider contextProvider, Provider adSettingsProvider) {
        this.module = adModule;
        this.contextProvider = contextProvider;
        this.adSettingsProvider = adSettingsProvider;
    }

    public static ProvideAdOpenAppControllerFactory create(AdModule adModule, Provider contextProvider, Provider adSettingsProvider) {
        return new ProvideAdOpenAppControllerFactory(adModule, contextProvider, adSettingsProvider);
    }

    public static AdOpenAppController provideInstance(AdModule adModule, Context context, AdSettings adSettings) {
        // The module builds a new controller per call and casts the context to Application, so a
        // non-Application context fails before the null check runs.
        return (AdOpenAppController) Preconditions.checkNotNullFromProvides(adModule.provideAdOpenAppController(context, adSettings));
    }

    @Override
    public AdOpenAppController get() {
        // Both providers are queried on every get, context first, then settings, and nothing is
        // cached.
        return provideInstance(this.module, (Context) this.contextProvider.get(), (AdSettings) this.adSettingsProvider.get());
    }
}
