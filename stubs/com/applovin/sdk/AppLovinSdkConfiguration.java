package com.applovin.sdk;

/** Stand-in for the configuration AppLovin hands to its initialization listener. */
public final class AppLovinSdkConfiguration {
}
