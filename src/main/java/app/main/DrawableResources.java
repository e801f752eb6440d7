package app.main;

import com.lannerix.app.airexchange.R;

/**
 * Icons of the server's notification.
 */
public abstract class DrawableResources {
    /**
     * Not final static fields, so each value is read when used, not inlined.
     */
    public static int notificationIcon = R.drawable.ic_notification;
    public static int stopIcon = R.drawable.ic_stop;
}
