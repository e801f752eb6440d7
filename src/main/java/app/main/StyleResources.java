/*
 * The dialog theme field maps to the ToolsMaterialTheme style id.
 */
package app.main;

import com.lannerix.app.airexchange.R;

public abstract class StyleResources {
    public static int dialogTheme = R.style.ToolsMaterialTheme;
}
