/*
 * Provides one static setter that writes a given config holder straight into an application
 * instance's configManager field.
 */
package app.main;

import com.lannerix.app.airexchange.AirExchangeApplication;

import app.config.AppConfigHolder;

public abstract class AirExchangeApplicationInjector {

    public static void setConfigProvider(AirExchangeApplication instance, AppConfigHolder configProvider) {
        instance.configManager = configProvider;
    }
}
