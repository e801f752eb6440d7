/*
 * Provides one static setter that writes an AdManager into a WelcomeFragment's adManager field.
 */
package app.main;

import com.lannerix.app.airexchange.WelcomeFragment;

import ads.core.AdManager;

public abstract class WelcomeFragmentInjector {

    public static void setAdManager(WelcomeFragment instance, AdManager adManager) {
        instance.adManager = adManager;
    }
}
