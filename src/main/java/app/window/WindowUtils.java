/*
 * Sets how a window lays out around the display cutout.
 */
package app.window;

import android.view.WindowManager;

public abstract class WindowUtils {

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
