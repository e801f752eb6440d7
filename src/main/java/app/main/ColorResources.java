/*
 * Holds the primary and error colour resource ids as static fields.
 */
package app.main;

import com.lannerix.app.airexchange.R;

/**
 * Colour resource ids.
 */
public abstract class ColorResources {
    public static int colorPrimary = R.color.colorPrimary;
    public static int colorError = R.color.colorError;
}
