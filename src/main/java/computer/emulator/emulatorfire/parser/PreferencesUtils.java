/*
 * Reads and writes strings in the app's default SharedPreferences; each getInstance call builds a
 * new wrapper over that same store.
 */
package computer.emulator.emulatorfire.parser;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        // The application context means the wrapper never holds the caller, and every caller gets
        // the same default preferences file.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public String getPrefString(String key) {
        // A missing key reads as an empty string, never null.
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // afterwards already sees the new value.
        preferences.edit().putString(key, value).apply();
    }
}
