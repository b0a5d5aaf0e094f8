/*
 * Schedules a weekly repeating broadcast back to this receiver and enables the MyBootReceiver
 * component. On each broadcast it starts the MyNotification service, but only below Android O.
 * scheduleWeeklyAlarm keeps the AlarmManager and PendingIntent it used in fields.
 */
package com.zenvovex.minesweeper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Calendar;

public class MyAlarmReceiver extends BroadcastReceiver {
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;

    public final void scheduleWeeklyAlarm(Context context) {
        alarmManager = (AlarmManager)context.getSystemService("alarm");
        Intent notificationIntent = new Intent(context, MyAlarmReceiver.class);
        // Request code 0 with the same explicit intent yields an equal PendingIntent on every
        // call, so scheduling again replaces the earlier alarm instead of adding another.
        pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.setTimeInMillis(System.currentTimeMillis());
        // 19:00 is in the device's local time zone.
        alarmStartTime.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        alarmStartTime.set(Calendar.HOUR_OF_DAY, 19);
        alarmStartTime.set(Calendar.MINUTE, 0);
        // RTC does not wake the device; 604800000 ms = 7 × 24 × 3600 × 1000, one week.
        alarmManager.setInexactRepeating(AlarmManager.RTC, alarmStartTime.getTimeInMillis(), 604800000L, pendingIntent);
        ComponentName receiver = new ComponentName(context, MyBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app running.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // On Android O and later the broadcast is received but nothing is started.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            context.startService(new Intent(context, MyNotification.class));
    }
}
