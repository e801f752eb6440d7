/*
 * Holds the id of the history menu resource.
 */
package app.main;

import com.lannerix.app.airexchange.R;

public abstract class MenuResources {
    public static int historyMenu = R.menu.history;
}
