package ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Objects;

/**
 * The AdConfig of one ad source (tag) at one placement; its unit id comes from the assets map under
 * {@link #key(String, AdPlacement)}. Its label is the source tag, which the providers order sources by.
 */
public final class AdUnitConfig implements AdConfig {
    private final String tag;
    private final AdPlacement placement;
    private final String adUnitId;

    public AdUnitConfig(Context context, HashMap assets, String tag, AdPlacement placement) {
        this.tag = tag;
        this.placement = placement;
        // The id is null when the assets map has no entry for this tag and placement.
        this.adUnitId = (String) assets.get(key(tag, placement));
    }

    public static String key(String tag, AdPlacement placement) {
        // Tag "t" with Banner gives "t:Banner". The enum name is used, so renaming a value changes
        // its keys.
        return tag + ":" + placement.name();
    }

    @Override
    public String getName() {
        return key(tag, placement);
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public AdPlacement getPlacement() {
        return placement;
    }

    @Override
    public int getPriority() {
        // Every source has priority 1, so priority never tells sources apart.
        return 1;
    }

    @Override
    public String getLabel() {
        return tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdUnitConfig)) return false;
        AdUnitConfig other = (AdUnitConfig) obj;
        // adUnitId may be null, hence Objects.equals. The context takes no part in equality.
        return tag.equals(other.tag) && placement == other.placement && Objects.equals(adUnitId, other.adUnitId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, placement, adUnitId);
    }
}
