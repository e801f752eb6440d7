/*
 * Layout ids of the exit-confirmation bottom dialog and a history row.
 */
package app.main;

import com.lannerix.app.airexchange.R;

public abstract class LayoutResources {
    public static int exitConfirmation = R.layout.bottom_dialog_exit_confirmation;
    public static int historyItem = R.layout.upload_history_item;
}
