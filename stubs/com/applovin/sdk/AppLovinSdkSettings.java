package com.applovin.sdk;

/** Stand-in for AppLovin's SDK settings: only the verbose-logging flag the app sets. */
public final class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
