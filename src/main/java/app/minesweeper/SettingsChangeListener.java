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
    /**
     * Always returns true, so every new value is accepted. This listener only updates summaries,
     * visible fields and enabled state.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();

        // Any change except sounds or vibration marks hasParentActivity as true.
        if (!preference.getKey().equals("pref_key_sounds") && !preference.getKey().equals("pref_key_vibration"))
            SettingsActivity.hasParentActivity = Boolean.TRUE;
        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            String key = preference.getKey();
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue returns -1 for an unknown value, which clears the summary.
            int index = listPreference.findIndexOfValue(stringValue);
            CharSequence newsummary = index >= 0
                    ? listPreference.getEntries()[index]
                    : null;

            // Set the summary to reflect the new value.
            preference.setSummary(newsummary);
            if (preference.getKey().equals("pref_key_difficulty_list")) {
                // The fifth entry (index 4) adds the fields held in volumePreference,
                // difficultyPreference and sizePreference, which are the custom width, height and
                // mine count. Any other choice removes them.
                if (index == 4) {
                    SettingsActivity.preferenceCategory.addPreference(SettingsActivity.volumePreference);
                    SettingsActivity.preferenceCategory.addPreference(SettingsActivity.difficultyPreference);
                    SettingsActivity.preferenceCategory.addPreference(SettingsActivity.sizePreference);
                }
                else {
                    SettingsActivity.preferenceCategory.removePreference(SettingsActivity.volumePreference);
                    SettingsActivity.preferenceCategory.removePreference(SettingsActivity.difficultyPreference);
                    SettingsActivity.preferenceCategory.removePreference(SettingsActivity.sizePreference);
                }
            }
        } else {
            String key = preference.getKey();
            if (preference.getKey().equals("pref_key_notification")) {
                boolean notification = (value.toString()).equals("true");
                if (notification) {
                    // Set up the alarm
                    new MyAlarmReceiver().scheduleWeeklyAlarm(SettingsActivity.appContext);
                } else {
                    // Cancel the alarm
                    MyAlarmReceiver alarmReceiver = new MyAlarmReceiver();
                    Context context = SettingsActivity.appContext;
                    alarmReceiver.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // cancel only matches a PendingIntent equivalent to the scheduled one: the
                    // same receiver class and request code 0.
                    alarmReceiver.pendingIntent = PendingIntent.getBroadcast(context, 0,
                            new Intent(context, MyAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
                    if (alarmReceiver.alarmManager != null)
                        alarmReceiver.alarmManager.cancel(alarmReceiver.pendingIntent);
                    // Stop listening for system boot events
                    ComponentName receiver = new ComponentName(context, MyBootReceiver.class);
                    PackageManager pm = context.getPackageManager();

                    // Disables the boot receiver so it no longer gets boot broadcasts.
                    // DONT_KILL_APP keeps the app process running.
                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                }
            } else if (preference.getKey().equals("pref_key_play_services")) {
                boolean playEnabled = (value.toString()).equals("true");
                // While Play services are on, the two dependent fields follow the stored
                // status-line value, which defaults to true. Turning Play services off disables
                // all three fields.
                if (playEnabled) {
                    SettingsActivity.themePreference.setEnabled(true);
                    if (PreferenceManager.getDefaultSharedPreferences(SettingsActivity.themePreference.getContext()).getBoolean
                            (SettingsActivity.themePreference.getKey(), true)) {
                        SettingsActivity.soundPreference.setEnabled(true);
                        SettingsActivity.resetPreference.setEnabled(true);
                    } else {
                        SettingsActivity.soundPreference.setEnabled(false);
                        SettingsActivity.resetPreference.setEnabled(false);
                    }
                } else {
                    SettingsActivity.themePreference.setEnabled(false);
                    SettingsActivity.soundPreference.setEnabled(false);
                    SettingsActivity.resetPreference.setEnabled(false);
                }
            } else if (preference.getKey().equals("pref_key_play_status_line")) {
                // Enables or disables the fields held in soundPreference and resetPreference,
                // which are the time span and collection fields.
                boolean playEnabled = (value.toString()).equals("true");
                if (playEnabled) {
                    SettingsActivity.soundPreference.setEnabled(true);
                    SettingsActivity.resetPreference.setEnabled(true);
                } else {
                    SettingsActivity.soundPreference.setEnabled(false);
                    SettingsActivity.resetPreference.setEnabled(false);
                }
            } else
                // For other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
        }
        return true;
    }
}
