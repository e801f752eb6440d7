/*
 * Supplies the ad objects that the factory classes in app.di call. provideAdManager and
 * provideAdSettings hand back the injected implementation as its interface. The rest construct a
 * new loader, gate, presenter or controller on each call.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import ads.core.AdManager;
import ads.core.AdSettings;

import ads.loader.AdLoader;
import ads.loader.AdLoaderHolder;
import ads.loader.AdPresenter;
import ads.loader.AdShowGate;

import com.quatera.lib.controller.AdOpenAppController;

import admanager.AdManagerImpl;
import admanager.AdSettingsImpl;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provider methods for ad types. The banner, interstitial and native methods each build a separate
 * ad source from the same settings.
 */
public final class AdModule {
    /**
     * Returns the argument itself, so AdManager users get whatever instance the caller passed in.
     */
    public final AdManager provideAdManager(AdManagerImpl adManagerImpl) {
        Intrinsics.checkNotNullParameter(adManagerImpl, "manager");
        return adManagerImpl;
    }

    /**
     * provideNativeAdExit, provideNativeAdBanner and provideAdSourceNative all build an
     * AdPresenter this way, so their results are distinct objects.
     */
    public final AdPresenter provideNativeAdExit(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        return new AdPresenter(adSettings);
    }

    /**
     * Same pass-through as provideAdManager: no copy, no wrapping.
     */
    public final AdSettings provideAdSettings(AdSettingsImpl adSettingsImpl) {
        Intrinsics.checkNotNullParameter(adSettingsImpl, "adSettings");
        return adSettingsImpl;
    }

    public final AdPresenter provideNativeAdBanner(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        return new AdPresenter(adSettings);
    }

    public final AdLoader provideAdSourceBanner(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        return new AdLoader(adSettings);
    }

    public final AdShowGate provideAdSourceInterstitial(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        return new AdShowGate(adSettings);
    }

    public final AdPresenter provideAdSourceNative(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        return new AdPresenter(adSettings);
    }

    public final AdOpenAppController provideAdOpenAppController(Context context, AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        // The cast requires the context to be an Application; any other Context fails here with
        // ClassCastException.
        return new AdOpenAppController((Application) context, adSettings);
    }

    public final AdLoaderHolder provideAdSourceReward(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        return new AdLoaderHolder(adSettings);
    }
}
