/*
 * Shows an ad from an AdSourceQueue provider on a random draw. maybeShow checks AdSettings, rolls
 * shouldShow with the caller's threshold, resets the counter and then calls showAd.
 * maybeShowDefault substitutes a threshold of 3 when bit 2 of its mask is set, and preload lets
 * the provider load beforehand.
 */
package ads.loader;

import app.ad.queue.AdSourceQueue;

import java.util.Random;

import ads.core.AdInstance;
import ads.core.AdProvider;
import ads.core.AdSettings;

import timber.log.Timber;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdShowGate {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);
    private static final int[] thresholds = new int[]{4, 5, 6};
    private final AdSettings adSettings;
    private int counter;
    private final AdProvider loader;
    private int threshold;

    public AdShowGate(AdSettings adSettings) {
        Intrinsics.checkNotNullParameter(adSettings, "adSettings");
        this.adSettings = adSettings;
        this.loader = new AdSourceQueue();
        // The threshold field starts at the first entry of thresholds, which is 4; maybeShow rolls
        // against its own parameter, not this field.
        this.threshold = thresholds[0];
    }

    private final boolean shouldShow(int threshold) {
        Random random = new Random();
        if(threshold <= 0) threshold = 3;
        // Succeeds with a chance of 1 in threshold. For threshold 4, nextInt yields 0 to 3 and
        // only 2 matches; a zero or negative threshold falls back to 3, where only 1 matches.
        return random.nextInt(threshold) == threshold / 2;
    }

    private final void resetCounter() {
        this.counter = 0;
    }

    public static void maybeShowDefault(AdShowGate gate, Object activity, int threshold, int mask, Object handler) {
        if((mask & 2) != 0) threshold = 3;
        gate.maybeShow(activity, threshold);
    }

    public AdProvider getLoader() {
        return this.loader;
    }

    public void preload() {
        // When ads are allowed, preload asks the loader to load an ad.
        if (this.adSettings.isAllowed()) this.getLoader().loadAd(this.adSettings);
    }

    public final void maybeShow(Object activity, int threshold) {
        Intrinsics.checkNotNullParameter(activity, "container");
        if(!this.adSettings.isAllowed() || !this.shouldShow(threshold)) return;
        this.resetCounter();
        this.showAd(activity);
    }

    public final void showAd(Object activity) {
        Intrinsics.checkNotNullParameter(activity, "container");
        try {
            AdInstance ins = this.getLoader().getAd(this.adSettings);
            // A null ad shows nothing, and any Throwable is logged and swallowed.
            if(ins != null) AdInstance.show$default(ins, activity, null, null, 4, null);
        } catch (Throwable error) {
            Timber.d(error);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
