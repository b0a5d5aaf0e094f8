/*
 * Builds the general settings screen from R.xml.pref_general, stores the preferences that
 * SettingsChangeListener adjusts in SettingsActivity's static fields, binds the summaries of nine
 * preferences, and then sets hasParentActivity to FALSE. Pressing the home button opens
 * SettingsActivity as a new activity; other menu items go to the superclass.
 */
package app.minesweeper;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.zenvovex.minesweeper.R;
import com.zenvovex.minesweeper.SettingsActivity;

// This fragment shows general preferences only.
public final class SettingsFragment extends PreferenceFragment {

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public SettingsFragment() {}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);

        // These static fields are read by SettingsChangeListener, so they are stored before
        // binding.
        SettingsActivity.customWidthPreference = getPreferenceManager().findPreference("pref_key_custom_width");
        SettingsActivity.customHeightPreference = getPreferenceManager().findPreference("pref_key_custom_height");
        SettingsActivity.customMinesPreference = getPreferenceManager().findPreference("pref_key_custom_mines");
        SettingsActivity.statusLinePreference = getPreferenceManager().findPreference("pref_key_play_status_line");
        SettingsActivity.timeSpanPreference = getPreferenceManager().findPreference("pref_key_play_time_span");
        SettingsActivity.collectionPreference = getPreferenceManager().findPreference("pref_key_play_collection");
        // The cast requires pref_key_difficulty to be a PreferenceCategory; the custom width,
        // height and mine fields are added to and removed from it.
        SettingsActivity.preferenceCategory = (PreferenceCategory) getPreferenceManager().findPreference("pref_key_difficulty");

        // Bind the summaries of the preferences to their values.
        SettingsActivity.bindStringPreference(findPreference("pref_key_custom_width"));
        SettingsActivity.bindStringPreference(findPreference("pref_key_custom_height"));
        SettingsActivity.bindStringPreference(findPreference("pref_key_custom_mines"));
        SettingsActivity.bindStringPreference(findPreference("pref_key_difficulty_list"));
        SettingsActivity.bindBooleanPreference(findPreference("pref_key_play_services"));
        SettingsActivity.bindBooleanPreference(findPreference("pref_key_play_status_line"));
        SettingsActivity.bindStringPreference(findPreference("pref_key_play_time_span"));
        SettingsActivity.bindStringPreference(findPreference("pref_key_play_collection"));
        SettingsActivity.bindBooleanPreference(findPreference("pref_key_notification"));
        // Set after every bind call, so the screen starts with FALSE whatever those calls did to
        // it.
        SettingsActivity.hasParentActivity = Boolean.FALSE;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action bar's up button; it starts SettingsActivity rather than
        // finishing this screen.
        if (id == android.R.id.home) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public SettingsFragment(int mode) {}
}
