/*
 * Keeps the app in the foreground with an ongoing notification that opens MainActivity on tap and
 * carries a stop action broadcast to MainActivity.StopServerBroadcastReceiver. onCreate stores the
 * running object in a static field so shutdown can stop it from elsewhere in the process, and
 * onDestroy and onTaskRemoved clear that field. The service cannot be bound.
 */
package com.lannerix.app.airexchange;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.main.DrawableResources;
import app.main.NotificationChannels;
import app.main.StringResources;

public class AirExchangeService extends Service {
    /**
     * Non-null only between onCreate and stopAndReset; shutdown relies on that.
     */
    private static AirExchangeService instance;

    private String createRunningChannel(final NotificationManager notificationManager) {
        final String channelId = "airexchange_running";
        notificationManager.createNotificationChannel(NotificationChannels.createNotificationChannel(channelId, "AirExchange Running", NotificationManager.IMPORTANCE_HIGH));
        return channelId;

    }

    /**
     * Shared by onDestroy and onTaskRemoved, so either path removes the notification and makes
     * shutdown a no-op.
     */
    private void stopAndReset() {
        // Stop foreground service and remove the notification.
        stopForeground(true /* removeNotification */);

        // Reset the class static variables.
        instance = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; below it none is registered and the compat builder
        // ignores the id.
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? createRunningChannel(notificationManager) : "";

        Intent stopIntent = new Intent(this, MainActivity.StopServerBroadcastReceiver.class);
        stopIntent.setAction("action_stop_server");
        // FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent, replacing its extras.
        PendingIntent stopPendingIntent = PendingIntent.getBroadcast(this, 0, stopIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        PendingIntent openPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        final Notification notification = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(getString(StringResources.runningTitle)).setContentText(getString(StringResources.runningText))
                .setSmallIcon(DrawableResources.notificationIcon).setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(Integer.MAX_VALUE)
                .setOngoing(true)
                .setContentIntent(openPendingIntent)
                .addAction(DrawableResources.stopIcon, getString(StringResources.stopServer), stopPendingIntent)
                .build();
        // API 34 and up also pass the special-use foreground type; both branches use notification
        // id 3421.
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(3421, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else {
            startForeground(3421, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return Service.START_NOT_STICKY;
    }

    /**
     * Convenience method to force the service to shutdown.
     */
    public static void shutdown() {
        // Returns quietly when no service is running, so callers need not check first.
        if (instance == null) {
            return;
        }
        instance.stopForeground(true);
        instance.stopSelf();
    }

    @Override
    public void onDestroy() {
        stopAndReset();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopAndReset();
        super.onTaskRemoved(rootIntent);
    }
}
