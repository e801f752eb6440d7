/*
 * Gives a view a context themed by its materialThemeOverlay attribute. wrapWithTheme reads the
 * overlay from the view's attributes and default style and wraps the context in it. It then
 * reapplies the view's own theme attribute on top.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {
    private static final int[] THEME_ATTRS = new int[]{android.R.attr.theme, com.google.android.material.R.attr.theme};
    private static final int[] STYLE_ATTRS = new int[]{com.google.android.material.R.attr.materialThemeOverlay};

    private static int readThemeAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        // android:theme at index 0 wins, and the second theme attribute is read only when the
        // first is absent. A result of 0 means neither is set.
        int resId = a.getResourceId(0, 0);
        int appTheme;
        if (resId == 0) {
            appTheme = a.getResourceId(1, 0);
        } else {
            appTheme = resId;
        }

        a.recycle();
        return appTheme;
    }

    private static int readStyleAttr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int resId = a.getResourceId(0, 0);
        a.recycle();
        return resId;
    }

    public static Context wrapWithTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int styleResId = readStyleAttr(context, attrs, defStyleAttr, defStyleRes);
        // Skips wrapping when the context already carries this overlay, so nested views do not
        // stack the same overlay twice.
        boolean isThemeOverlay = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == styleResId;
        if (styleResId != 0 && !isThemeOverlay) {

            Context themedContext = new ContextThemeWrapper(context, styleResId);
            int themeResId = readThemeAttr(context, attrs);
            if (themeResId != 0) {
                // Forced on top so an explicit theme on the view overrides matching overlay
                // values.
                themedContext.getTheme().applyStyle(themeResId, true);
            }
            return themedContext;
        }

        return context;
    }
}
