package ads.core;

/**
 * Where an ad unit is shown: one value per format and native slot that the loaders register.
 */
public enum AdPlacement {
    /**
     * Ordinals index the ad unit string array, so reordering these values remaps unit ids.
     */
    Rewarded, Fullscreen, OpenApp, Banner, MRec, NativeDetails, NativeExit, NativeBanner
}
