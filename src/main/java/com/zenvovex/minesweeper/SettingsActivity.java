/*
 * Settings screen that shows SettingsFragment in the content area. It keeps state in static fields
 * that other code can reach: the application context, several preference references and a single
 * SettingsChangeListener. The two bind helpers attach that listener to a preference and call it at
 * once with the stored value, so the listener's effects apply before any change is made. The
 * options menu handles up navigation, the about screen and a rate dialog.
 */
package com.zenvovex.minesweeper;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.Menu;
import android.view.MenuItem;

import android.preference.PreferenceManager;

import app.minesweeper.InsetsListener;
import app.minesweeper.DelegatePreferenceActivity;
import app.minesweeper.AppHelper;
import app.minesweeper.SettingsChangeListener;
import app.minesweeper.SettingsFragment;

public class SettingsActivity extends DelegatePreferenceActivity {
    public static Context appContext;
    public static Preference customMinesPreference;
    public static Preference customHeightPreference;
    public static Preference timeSpanPreference;
    public static Preference collectionPreference;
    public static Preference customWidthPreference;
    public static Preference statusLinePreference;
    /**
     * A single listener instance is shared by every preference bound through the helpers below.
     */
    public static final SettingsChangeListener changeListener = new SettingsChangeListener();
    /**
     * Must be set before the home item is selected, because unboxing a null value there throws
     * NullPointerException.
     */
    public static Boolean hasParentActivity;
    public static PreferenceCategory preferenceCategory;

    /**
     * Reads the stored string, or an empty default when the key is absent. Any exception, such as
     * ClassCastException for a value that is not a string, is swallowed, and the listener stays
     * attached because it is set first.
     */
    public static void bindStringPreference(Preference preference) {
        try {
            preference.setOnPreferenceChangeListener(changeListener);
            changeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }
        catch(Exception err) {
        }
    }

    /**
     * Same as bindStringPreference, but reads a boolean that defaults to true when the key is
     * absent.
     */
    public static void bindBooleanPreference(Preference preference) {
        try {
            preference.setOnPreferenceChangeListener(changeListener);
            changeListener.onPreferenceChange(preference, PreferenceManager.getDefaultSharedPreferences(preference.getContext()).getBoolean(preference.getKey(), true));
        }
        catch(Exception err) {
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = this.getFragmentManager();
        // Using replace instead of add leaves only one fragment in the content view, even when one
        // was restored from saved state.
        fragmentManager.beginTransaction().replace(android.R.id.content, new SettingsFragment(0)).commit();

        ActionBar actionBar = getActionBar();
        if(actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // The application context lives longer than this activity, so keeping it in a static field
        // does not retain the activity.
        appContext = getApplicationContext();

        getWindow().getDecorView().findViewById(android.R.id.content).setOnApplyWindowInsetsListener(new InsetsListener(2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings, menu);
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if(id==android.R.id.home) {
            // With a parent declared, up navigates to the parent intent; otherwise it behaves like
            // the back button.
            if(hasParentActivity) {
                Intent upIntent = getParentActivityIntent();
                // Reached when hasParentActivity is true but the manifest names no parent
                // activity.
                if(upIntent==null)
                    throw new IllegalArgumentException("Activity "+getClass().getSimpleName()+" does not have a parent activity name specified."+" (Did you forget to add the android.support.PARENT_ACTIVITY <meta-data>  element in your manifest?)");
                navigateUpTo(upIntent);
            }
            else
                super.onBackPressed();
            return true;
        }
        else if(id==R.id.Action_About) {
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
            return true;
        }
        else if(id==R.id.action_rate_app) {
            new AppHelper(this).showRateDialog();
            return true;
        }
        // Items not handled here fall through to the base class.
        return super.onOptionsItemSelected(item);
    }
}
