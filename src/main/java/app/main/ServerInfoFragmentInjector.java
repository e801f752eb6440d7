/*
 * Provides one static setter that writes an AdManager into a ServerInfoFragment's adManager field.
 */
package app.main;

import com.lannerix.app.airexchange.ServerInfoFragment;

import ads.core.AdManager;

public abstract class ServerInfoFragmentInjector {

    public static void setAdManager(ServerInfoFragment instance, AdManager adManager) {
        instance.adManager = adManager;
    }
}
