/*
 * Holds the dimension resource id of the content's top margin.
 */
package app.main;

import com.lannerix.app.airexchange.R;

public abstract class DimenResources {
    public static int contentTopMargin = R.dimen.contentTopMargin;
}
