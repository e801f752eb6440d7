/*
 * Provides static setters that each write one dependency into a public field of a MainActivity. No
 * setter checks for null or for a field already set, so a later call replaces the earlier value.
 * Several setter names differ from the field they fill, and the parameter type shows the real
 * target.
 */
package app.main;

import com.lannerix.app.airexchange.MainActivity;

import billing.IabManager;
import app.config.AppConfigHolder;
import app.server.ServerContext;
import subscriptions.ActivityStateSubscription;
import app.upload.UploadRegistry;
import ads.core.AdManager;

/**
 * Static setters that write fields straight into a MainActivity, so each field must be visible to
 * this package.
 */
public abstract class MainActivityInjector {

    public static void setActivityStateSubscription(MainActivity instance, ActivityStateSubscription activityStateSubscription) {
        instance.activityStateSubscription = activityStateSubscription;
    }

    public static void setAdManager(MainActivity instance, AdManager adManager) {
        instance.adManager = adManager;
    }

    public static void setAppConfigManager(MainActivity instance, AppConfigHolder appConfigManager) {
        instance.appConfigManager = appConfigManager;
    }

    /**
     * Writes into the fileUploadLogManager field, not a field named uploadStore.
     */
    public static void setUploadStore(MainActivity instance, UploadStore uploadStore) {
        instance.fileUploadLogManager = uploadStore;
    }

    /**
     * The UploadRegistry passed here is stored in fileUploadSubscription.
     */
    public static void setFileUploadSubscription(MainActivity instance, UploadRegistry fileUploadSubscription) {
        instance.fileUploadSubscription = fileUploadSubscription;
    }

    /**
     * Despite the parameter name, the value is an IabManager and is stored in iabManager.
     */
    public static void setRewardedAd(MainActivity instance, IabManager rewardedAd) {
        instance.iabManager = rewardedAd;
    }

    /**
     * Stores the server context in serverContext.
     */
    public static void setServerContext(MainActivity instance, ServerContext serverContext) {
        instance.serverContext = serverContext;
    }
}
