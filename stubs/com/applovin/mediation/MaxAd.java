package com.applovin.mediation;

/** Stand-in for an AppLovin MAX ad handle; the app only passes it around. */
public interface MaxAd {
}
