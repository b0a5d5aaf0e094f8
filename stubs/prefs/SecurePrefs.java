// Stand-in for the secure preferences library: it reads its preferences as they are and decodes
// nothing.
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePrefs {
    public static SecurePrefs instance;
    public static char[] key;
    public SharedPreferences preferences;
    public Context context;

    public boolean getBoolean(String name, boolean defaultValue) {
        return preferences.getBoolean(name, defaultValue);
    }
}
