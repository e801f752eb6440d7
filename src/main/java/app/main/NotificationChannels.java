/*
 * Wraps the NotificationChannel constructor, passing the id, title and importance through
 * unchanged.
 */
package app.main;

import android.app.NotificationChannel;

public abstract class NotificationChannels {

    public static NotificationChannel createNotificationChannel(String channelId, CharSequence title, int importance) {
        return new NotificationChannel(channelId, title, importance);
    }
}
