/*
 * IntentService that, below Android O, posts a notification with the fixed id 101 which opens
 * MainActivity when tapped. The notification uses the flagged-mine small icon, the launcher large
 * icon, the title and message strings, and no sound. On O and later the intent is handled without
 * posting anything. Because the id is fixed, each new reminder replaces one that is still showing.
 */
package com.zenvovex.minesweeper;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

public class MyNotification extends IntentService {
    public MyNotification() {
        super("SchedulingService");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // "notification" is the system service name of NotificationManager.
        NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        int notificationId = 101;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Notification.Builder notificationBuilder = new Notification.Builder(this);
            // Each reminder gets a fresh PendingIntent to MainActivity.
            notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)).setSmallIcon(R.drawable.flagged_mine)
                .setContentTitle(getString(R.string.notification_title)).setAutoCancel(true).setSound(null)
                .setContentText(this.getString(R.string.notification_message));
            Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(largeIcon);
            Notification notification = notificationBuilder.build();
            // The same effect as setAutoCancel above.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // Clearing defaults means no default sound, vibration or lights are added to the
            // notification.
            notification.defaults = 0;
            notificationManager.notify(notificationId, notification);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
