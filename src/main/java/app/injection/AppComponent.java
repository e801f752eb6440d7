/*
 * Declares the root injection component: it injects the application object, exposes app services
 * and the ad manager, and is built from an Application through its Builder.
 */
package app.injection;

import android.app.Application;

import ads.core.AdManager;

import com.lannerix.app.airexchange.AirExchangeApplication;

import dagger.android.AndroidInjector;

import services.AppServices;

public interface AppComponent extends AndroidInjector<AirExchangeApplication> {

    AppServices getAppServices();

    AdManager getAdManager();

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}
