package app.di;

import android.content.Context;

import ads.core.AdSettings;

import com.quatera.lib.controller.AdOpenAppController;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory with two providers, one for the context and one for the settings.
 */
public final class ProvideAdOpenAppControllerFactory implements c_2 {
    private final AdModule module;
    private final a_2 contextProvider;
    private final a_2 adSettingsProvider;

    public ProvideAdOpenAppControllerFactory(AdModule adModule, a_2 contextProvider, a_2 adSettingsProvider) {
        this.module = adModule;
        this.contextProvider = contextProvider;
        this.adSettingsProvider = adSettingsProvider;
    }

    public static ProvideAdOpenAppControllerFactory create(AdModule adModule, a_2 contextProvider, a_2 adSettingsProvider) {
        return new ProvideAdOpenAppControllerFactory(adModule, contextProvider, adSettingsProvider);
    }

    /**
     * The context must be the Application, because the module casts it to Application.
     */
    public static AdOpenAppController provideInstance(AdModule adModule, Context context, AdSettings adSettings) {
        return (AdOpenAppController) e_2.e(adModule.provideAdOpenAppController(context, adSettings));
    }

    @Override
    public AdOpenAppController get() {
        // Each get resolves both providers afresh before building the controller.
        return provideInstance(this.module, (Context) this.contextProvider.get(), (AdSettings) this.adSettingsProvider.get());
    }
}
