/*
 * Base for a single ad of any format: subclasses supply the config, loaded state, preloading and
 * showing into a container with an event callback. Identity comes from the config, and reset() is
 * an empty hook that AbstractAdLoader.markInitialized calls.
 */
package ads.core;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

// A standard base class for all ad formats
public abstract class AdInstance {
    public void reset() {
    }

    public abstract AdConfig getConfig();

    public abstract boolean isLoaded();

    public abstract void show(Object adContainer, AdCallback adCallback, Map params);

    /**
     * Default-argument entry to show: bit 4 stands for the third argument, so a mask of 4 passes
     * null params.
     */
    public static /* synthetic */ void show$default(AdInstance adInstance, Object obj, AdCallback adCallback, Map map, int i, Object obj2) {
        if (obj2 != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
        }
        if ((i & 4) != 0) {
            map = null;
        }
        adInstance.show(obj, adCallback, map);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof AdInstance)) {
            return false;
        }
        return Intrinsics.areEqual(getConfig(), ((AdInstance) obj).getConfig());
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares configs; getConfig() must be non-null here or this
        // throws.
        return getConfig().hashCode();
    }

    public abstract void preload();
}
