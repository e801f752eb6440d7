package ads.core;

import ads.admob.AdLayoutIds;

/**
 * Base of native ad formats: picks the native template layout for a placement and the container's layout type.
 */
public abstract class NativeAdInstance extends AdInstance {
    /** Layout type of a container that takes the large template. */
    public static final int LAYOUT_LARGE = 1;

    public int resolveLayout(AdConfig config, int layoutType) {
        // Exit and details placements have fixed templates. Other placements use layoutType, where
        // anything but LAYOUT_LARGE, including 0, gives the small template.
        switch (config.getPlacement()) {
            case NativeExit:
                return AdLayoutIds.nativeExitLayout;
            case NativeDetails:
                return AdLayoutIds.nativeDetailsLayout;
            default:
                return layoutType == LAYOUT_LARGE ? AdLayoutIds.nativeLargeLayout : AdLayoutIds.nativeSmallLayout;
        }
    }
}
