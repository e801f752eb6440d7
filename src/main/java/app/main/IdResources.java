/*
 * Holds two ids; confirmButton maps to the btnExit id.
 */
package app.main;

import com.lannerix.app.airexchange.R;

public abstract class IdResources {
    public static int actionClearHistory = R.id.action_clear_history;
    public static int confirmButton = R.id.btnExit;
}
