/*
 * Converts dp to whole pixels by the system screen density, rounded.
 */
package ads.core;

import android.content.res.Resources;

public abstract class AdSizes {
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
