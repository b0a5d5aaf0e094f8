/*
 * Drives the settings screen, the weekly reminder and the About screen under Robolectric by
 * tapping preference rows and dialog items as a user would, then reads back the stored shared
 * preferences, enabled states, scheduled alarms, component states and started intents. Most tests
 * call open() first, because pref, click and choose all read the fragment it stores. settings(),
 * game, start(), startCustom() and idle() come from AppTest, and the reminder tests read the
 * application context that the activity itself changed.
 */
package com.zenvovex.minesweeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The settings screen, its reminder and the About screen, driven through their own views. */
public class SettingsTest extends AppTest {
    /**
     * 7 days of 86400000 ms each, 604800000 ms: the repeat interval that both the reminder switch
     * and the boot receiver are expected to use.
     */
    static final long WEEK = 7 * AlarmManager.INTERVAL_DAY;
    SettingsActivity activity;
    /**
     * Set by open(); until then pref() and click() have nothing to search.
     */
    PreferenceFragment fragment;

    /** Opens Settings; its fragment resets SettingsActivity's static preferences and hasParentActivity. */
    void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment is looked up in the platform fragment manager by the content container id,
        // so this finds it only if SettingsActivity places it there.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    Preference pref(String key) {
        // The search also reaches preferences inside categories, and gives null for a key that is
        // not on the screen, such as the custom fields while a preset level is chosen.
        return fragment.findPreference(key);
    }

    /** Taps the preference's row; idles so the list and any dialog are laid out. */
    void click(String key) {
        idle(100);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        // The root adapter flattens the screen, so categories and their children each take one
        // row, and i is the position the screen itself uses for a tap.
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) == pref(key)) {
                // Null parent and view are enough here, because the screen finds the tapped
                // preference by its position in the root adapter.
                screen.onItemClick(null, null, i, 0);
                idle(100);
                return;
            }
        fail(key + " is not on the screen");
    }

    /** Picks an entry in the list preference's dialog. */
    void choose(String key, int index) {
        click(key);
        // The list preference's dialog is the latest alert dialog; the index is the entry's
        // position, and the tests rely on entry 4 storing "4" (Custom) and entry 2 being Medium.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle(100);
    }

    static Context ctx() {
        // This is the same application the activity under test uses, so the alarms and
        // package-manager state read through it are the ones the app changed.
        return RuntimeEnvironment.getApplication();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) ctx().getSystemService(Context.ALARM_SERVICE));
    }

    static int bootReceiverState() {
        // The tests expect DISABLED after the reminder is switched off and ENABLED after it is
        // switched on or after a boot.
        return ctx().getPackageManager().getComponentEnabledSetting(new ComponentName(ctx(), MyBootReceiver.class));
    }

    @Test
    public void settingsMenuOpensAboutAndRateAndUpWithoutChangeGoesBack() {
        open();
        assertNotNull(pref("pref_key_difficulty_list"));
        assertNotNull(pref("pref_key_play_collection"));
        Menu menu = new RoboMenu(activity);
        // Called directly on a RoboMenu to prove that both items are inflated; the clickMenuItem
        // calls below go through the activity's item handling.
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.Action_About));
        assertNotNull(menu.findItem(R.id.action_rate_app));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.Action_About));
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_rate_app));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals(activity.getString(R.string.rate_dialog_negative_answer_response),
                shadowOf(rate).getMessage().toString());

        // Nothing was changed, so the flag stays false, and Up then only finishes the screen, like
        // Back, without starting any activity.
        assertFalse(SettingsActivity.hasParentActivity);
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void difficultyTogglesCustomFieldsAndUpRebuildsGame() {
        open();
        PreferenceCategory category = (PreferenceCategory) pref("pref_key_difficulty");
        // With a preset level the category holds only the difficulty list; choosing Custom adds
        // three custom fields, which makes 4, and choosing Medium removes them again.
        assertEquals(1, category.getPreferenceCount());

        choose("pref_key_difficulty_list", 4);
        assertEquals("4", settings().getString("pref_key_difficulty_list", null));
        assertEquals(4, category.getPreferenceCount());
        assertNotNull(category.findPreference("pref_key_custom_width"));
        assertNotNull(category.findPreference("pref_key_custom_mines"));
        assertEquals("Custom", pref("pref_key_difficulty_list").getSummary().toString());
        // Changing the difficulty sets the flag that later makes Up rebuild the game instead of
        // just going back.
        assertTrue(SettingsActivity.hasParentActivity);

        choose("pref_key_difficulty_list", 2);
        assertEquals(1, category.getPreferenceCount());
        assertEquals("Medium (16x16)", pref("pref_key_difficulty_list").getSummary().toString());

        // Up after a change navigates up to the manifest's parent instead of going back
        // (Robolectric's navigateUpTo records nothing); the parent built from that intent plays
        // the chosen level.
        Intent up = activity.getParentActivityIntent();
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertFalse(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // Medium must reach the rebuilt game as a 16x16 board with 40 mines.
        game = Robolectric.buildActivity(MainActivity.class, up).setup().get();
        assertEquals(16, game.columns);
        assertEquals(16, game.rows);
        assertEquals(40, game.mineCount);
    }

    @Test
    public void customSizeMakesBoardAndMinesAreCapped() {
        startCustom(6, 8, 12);
        assertEquals(6, game.columns);
        assertEquals(8, game.rows);
        assertEquals(12, game.mineCount);
        assertEquals("012", game.minesCounterView.getText().toString());

        // A 6x8 board has 48 cells, so asking for 100 mines is expected to be cut down to 48 once
        // the game restarts with the stored settings.
        settings().edit().putString("pref_key_custom_mines", "100").commit();
        start();
        assertEquals(48, game.mineCount);
        assertEquals("048", game.minesCounterView.getText().toString());
    }

    @Test
    public void customFieldOkOnlyWithinRange() {
        // Stored before open() so the screen is built with Custom chosen and the width field is
        // present to tap.
        settings().edit().putString("pref_key_difficulty_list", "4").commit();
        open();
        click("pref_key_custom_width");
        InputValueEditTextPreference width = (InputValueEditTextPreference) pref("pref_key_custom_width");
        AlertDialog dialog = (AlertDialog) width.getDialog();
        String[] texts = {"5", "4", "50", "51", "", "12", "-", "20"};
        // The OK button follows the text as it is typed: 5 and 50 are the accepted ends, 4 and 51
        // fall just outside, and an empty text or a lone "-" is no number at all.
        boolean[] ok = {true, false, true, false, false, true, false, true};
        for (int i = 0; i < texts.length; i++) {
            width.getEditText().setText(texts[i]);
            assertEquals("'" + texts[i] + "'", ok[i], dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        }
        // The last text set was "20", so OK stores it and the field's summary shows it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("20", settings().getString("pref_key_custom_width", null));
        assertEquals("20", width.getSummary().toString());
    }

    @Test
    public void playServicesAndStatusLineEnableDependentPrefs() {
        open();
        click("pref_key_sounds");
        click("pref_key_vibration");
        // Both switches start on, so a single tap turns each off, and neither tap sets
        // hasParentActivity.
        assertFalse(settings().getBoolean("pref_key_sounds", true));
        assertFalse(settings().getBoolean("pref_key_vibration", true));
        assertFalse(SettingsActivity.hasParentActivity);

        Preference statusLine = pref("pref_key_play_status_line");
        Preference timeSpan = pref("pref_key_play_time_span");
        Preference collection = pref("pref_key_play_collection");
        // One tap turns the status line off; it stays enabled itself, while time span and
        // collection, which follow it, become disabled.
        click("pref_key_play_status_line");
        assertTrue(SettingsActivity.hasParentActivity);
        assertTrue(statusLine.isEnabled());
        assertFalse(timeSpan.isEnabled());
        assertFalse(collection.isEnabled());

        // Turning play services off disables the status line; turning it on again enables the
        // status line but not the two fields below it, since the status line is still off.
        click("pref_key_play_services");
        assertFalse(statusLine.isEnabled());
        click("pref_key_play_services");
        assertTrue(statusLine.isEnabled());
        assertFalse(timeSpan.isEnabled());
        assertFalse(collection.isEnabled());

        click("pref_key_play_status_line");
        assertTrue(timeSpan.isEnabled());
        assertTrue(collection.isEnabled());
        // With everything on, play services switches the whole chain: the status line and, through
        // it, time span and collection.
        click("pref_key_play_services");
        assertFalse(statusLine.isEnabled());
        assertFalse(timeSpan.isEnabled());
        assertFalse(collection.isEnabled());
        click("pref_key_play_services");
        assertTrue(statusLine.isEnabled());
        assertTrue(timeSpan.isEnabled());
        assertTrue(collection.isEnabled());
    }

    @Test
    public void reminderSwitchSchedulesAndCancelsWeeklyAlarm() {
        open();
        // The reminder starts on, so the first tap turns it off: no alarm is scheduled and the
        // boot receiver is disabled.
        click("pref_key_notification");
        assertFalse(settings().getBoolean("pref_key_notification", true));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());

        // Turning it back on schedules exactly one repeating weekly alarm and enables the boot
        // receiver, so the alarm can be set again after a restart.
        click("pref_key_notification");
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(WEEK, scheduled.get(0).getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
    }

    @Test
    public void bootReceiverReschedulesOnlyOnBoot() {
        // Any broadcast other than boot completed must schedule nothing; only the boot broadcast
        // sets the weekly alarm and leaves the receiver enabled.
        new MyBootReceiver().onReceive(ctx(), new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(alarms().getNextScheduledAlarm());
        new MyBootReceiver().onReceive(ctx(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(WEEK, alarms().getNextScheduledAlarm().getIntervalMs());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
    }

    @Test
    public void aboutShowsVersionOpensPolicyAndUpFinishes() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version text is expected to show 1.0, and the privacy link must open the policy URL
        // resource with a plain view intent.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        about.findViewById(R.id.privacy_policy).performClick();
        Intent view = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(about.getString(R.string.privacy_policy_url)), view.getData());
        assertTrue(shadowOf(about).clickMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }
}
