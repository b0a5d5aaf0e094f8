/*
 * Reacts to each preference change on the settings screen. It updates summaries, shows or hides
 * and enables or disables related preferences, and schedules or cancels a weekly alarm. The
 * related preferences and their category are read from static fields of SettingsActivity, which
 * SettingsFragment fills before binding; they must be set before any change arrives. List
 * preferences get their chosen entry as summary, the notification, pref_key_play_services and
 * status-line switches drive alarms or dependent fields, and any other value becomes its own
 * summary. onPreferenceChange returns true in every case, so each new value is accepted and
 * stored.
 */
package app.minesweeper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.ListPreference;
import android.preference.Preference;

import android.preference.PreferenceManager;

import com.zenvovex.minesweeper.MyAlarmReceiver;
import com.zenvovex.minesweeper.MyBootReceiver;
import com.zenvovex.minesweeper.SettingsActivity;

// This class listens to all preferences changes.
public final class SettingsChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        // The boolean branches below compare this text with "true", so only that exact text counts
        // as on.
        String stringValue = value.toString();

        // Any key except sounds and vibration sets SettingsActivity.hasParentActivity to TRUE;
        // SettingsFragment sets it back to FALSE once binding is done.
        if (!preference.getKey().equals("pref_key_sounds") && !preference.getKey().equals("pref_key_vibration"))
            SettingsActivity.hasParentActivity = Boolean.TRUE;
        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue gives -1 for a value that is not among the entry values, which
            // leaves a null summary. A value matching the third entry value gives index 2, and
            // that entry's label becomes the summary.
            int index = listPreference.findIndexOfValue(stringValue);
            CharSequence newsummary = index >= 0
                    ? listPreference.getEntries()[index]
                    : null;

            // Set the summary to reflect the new value.
            preference.setSummary(newsummary);
            if (preference.getKey().equals("pref_key_difficulty_list")) {
                // The fifth entry (index 4) adds the custom width, height and mine count fields. Any
                // other choice removes them.
                if (index == 4) {
                    SettingsActivity.preferenceCategory.addPreference(SettingsActivity.customWidthPreference);
                    SettingsActivity.preferenceCategory.addPreference(SettingsActivity.customHeightPreference);
                    SettingsActivity.preferenceCategory.addPreference(SettingsActivity.customMinesPreference);
                }
                else {
                    SettingsActivity.preferenceCategory.removePreference(SettingsActivity.customWidthPreference);
                    SettingsActivity.preferenceCategory.removePreference(SettingsActivity.customHeightPreference);
                    SettingsActivity.preferenceCategory.removePreference(SettingsActivity.customMinesPreference);
                }
            }
        } else {
            if (preference.getKey().equals("pref_key_notification")) {
                boolean notification = (value.toString()).equals("true");
                // Turning notifications on schedules the weekly alarm with the application context
                // held by SettingsActivity. Turning them off cancels the alarm and disables the
                // boot receiver.
                if (notification) {
                    // Set up the alarm
                    new MyAlarmReceiver().scheduleWeeklyAlarm(SettingsActivity.appContext);
                } else {
                    // Cancel the alarm
                    MyAlarmReceiver alarmReceiver = new MyAlarmReceiver();
                    Context context = SettingsActivity.appContext;
                    // AlarmManager.cancel removes alarms whose PendingIntent matches this one, a
                    // broadcast to MyAlarmReceiver with request code 0.
                    alarmReceiver.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmReceiver.pendingIntent = PendingIntent.getBroadcast(context, 0,
                            new Intent(context, MyAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
                    // getSystemService may return null, so cancel is attempted only when a manager
                    // was found.
                    if (alarmReceiver.alarmManager != null)
                        alarmReceiver.alarmManager.cancel(alarmReceiver.pendingIntent);
                    // Stop listening for system boot events
                    ComponentName receiver = new ComponentName(context, MyBootReceiver.class);
                    PackageManager pm = context.getPackageManager();

                    // DONT_KILL_APP keeps the running process alive while the component is
                    // disabled.
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                }
            } else if (preference.getKey().equals("pref_key_play_services")) {
                boolean playEnabled = (value.toString()).equals("true");
                if (playEnabled) {
                    SettingsActivity.statusLinePreference.setEnabled(true);
                    // When pref_key_play_services turns on, the dependent fields follow the saved
                    // status-line value, which defaults to true if it was never set. For example,
                    // a saved false keeps time span and collection disabled.
                    if (PreferenceManager.getDefaultSharedPreferences(SettingsActivity.statusLinePreference.getContext()).getBoolean
                            (SettingsActivity.statusLinePreference.getKey(), true)) {
                        SettingsActivity.timeSpanPreference.setEnabled(true);
                        SettingsActivity.collectionPreference.setEnabled(true);
                    } else {
                        SettingsActivity.timeSpanPreference.setEnabled(false);
                        SettingsActivity.collectionPreference.setEnabled(false);
                    }
                } else {
                    // Turning it off disables the status line and both fields that depend on it,
                    // whatever the status line's value.
                    SettingsActivity.statusLinePreference.setEnabled(false);
                    SettingsActivity.timeSpanPreference.setEnabled(false);
                    SettingsActivity.collectionPreference.setEnabled(false);
                }
            } else if (preference.getKey().equals("pref_key_play_status_line")) {
                // Enables or disables the time span and collection fields.
                boolean statusLineEnabled = (value.toString()).equals("true");
                if (statusLineEnabled) {
                    SettingsActivity.timeSpanPreference.setEnabled(true);
                    SettingsActivity.collectionPreference.setEnabled(true);
                } else {
                    SettingsActivity.timeSpanPreference.setEnabled(false);
                    SettingsActivity.collectionPreference.setEnabled(false);
                }
            } else
                // For other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
        }
        return true;
    }
}
