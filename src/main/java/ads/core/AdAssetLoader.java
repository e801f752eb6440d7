package ads.core;

import android.content.Context;

import java.util.HashMap;

/**
 * Each ad source supplies its tag and loads its assets into the shared map.
 */
public interface AdAssetLoader {
    /**
     * Identifier of this ad source, matched against the configured source lists.
     */
    String getTag();

    void loadAssets(Context context, HashMap adAssets);
}
