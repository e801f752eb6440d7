package com.applovin.mediation;

/** Stand-in for AppLovin MAX ad formats: the banner and the 300x250 MREC. */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();
    public static final MaxAdFormat MREC = new MaxAdFormat();

    private MaxAdFormat() {
    }
}
