package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String settings kept in the app's default shared preferences; a missing key reads as "".
 */
public class KeyValueStore {
	private final SharedPreferences preferences;

	public KeyValueStore(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String getValueByKey(String key) {
		return preferences.getString(key, "");
	}

	public void saveKeyValue(String key, String value) {
		// commit writes synchronously and blocks until saved. Its success result is dropped.
		preferences.edit().putString(key, value).commit();
	}
}
