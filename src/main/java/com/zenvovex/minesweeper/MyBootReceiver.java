/*
 * Schedules the weekly alarm again through a new MyAlarmReceiver, but only when the broadcast is
 * boot completed; any other action is ignored.
 */
package com.zenvovex.minesweeper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarms are lost on reboot, so the weekly reminder is scheduled again after boot. MyAlarmReceiver
 * enables this receiver and turning the reminder off disables it.
 */
public class MyBootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            new MyAlarmReceiver().scheduleWeeklyAlarm(context);
    }
}
