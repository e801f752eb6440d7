/*
 * Gathers two int ids in static, non-final fields that other code reads by name.
 */
package app.server;

import com.lannerix.app.airexchange.R;

public abstract class ImageIds {
    public static int logo = R.drawable.logo;
    public static int placeholder = R.drawable.placeholder_file;
}
