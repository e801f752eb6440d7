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
 * this package; parameter names do not match the fields they fill.
 */
public abstract class MainActivityInjector {

    /**
     * Stores the subscription in activityStateSubscription, whatever the parameter name says.
     */
    public static void setInterstitialAd(MainActivity instance, ActivityStateSubscription interstitialAd) {
        instance.activityStateSubscription = interstitialAd;
    }

    public static void setAdManager(MainActivity instance, AdManager adManager) {
        instance.adManager = adManager;
    }

    /**
     * Fills appConfigManager with the config holder passed as purchaseManager.
     */
    public static void setPurchaseManager(MainActivity instance, AppConfigHolder purchaseManager) {
        instance.appConfigManager = purchaseManager;
    }

    public static void setUploadStore(MainActivity instance, UploadStore uploadStore) {
        instance.fileUploadLogManager = uploadStore;
    }

    /**
     * Stores the registry in fileUploadSubscription.
     */
    public static void setNavigator(MainActivity instance, UploadRegistry navigator) {
        instance.fileUploadSubscription = navigator;
    }

    /**
     * Stores the billing manager in iabManager.
     */
    public static void setRewardedAd(MainActivity instance, IabManager rewardedAd) {
        instance.iabManager = rewardedAd;
    }

    /**
     * Stores the storage volume in serverContext.
     */
    public static void setFileOpener(MainActivity instance, ServerContext fileOpener) {
        instance.serverContext = fileOpener;
    }
}
