/*
 * Check deciding whether ads may be shown for a given activity.
 */
package ads.core;

import android.app.Activity;

public interface ActivityAdCheck {
    boolean canShow(Activity activity);
}
