/*
 * Holds the one static setter that assigns a FileOpener's public adManager field.
 */
package app.main;

import ads.core.AdManager;

public abstract class FileOpenerInjector {

    public static void setAdManager(FileOpener instance, AdManager adManager) {
        instance.adManager = adManager;
    }
}
