/*
 * Static screen layout ids under names that differ from the layout files: loadingOverlay is
 * activity_main, fourButtons is activity_settings, listScreen is activity_folder_picker and
 * refreshList is activity_upload_history.
 */
package app.main;

import com.lannerix.app.airexchange.R;

/**
 * Layout ids of the screens that the view bindings inflate.
 */
public abstract class LayoutIds {
    public static int actionPanel = R.layout.activity_user_access_warning;
    public static int fourButtons = R.layout.activity_settings;
    public static int listScreen = R.layout.activity_folder_picker;
    public static int loadingOverlay = R.layout.activity_main;
    public static int refreshList = R.layout.activity_upload_history;
    public static int scrollDetail = R.layout.fragment_server_info;
    public static int welcome = R.layout.fragment_welcome;
}
