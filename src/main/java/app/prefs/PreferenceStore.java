/*
 * Lazy singleton around one SharedPreferences file, PREF_NAME, opened from the app context. It is
 * the store that CpuFeedLoader uses for its outerId. Every put goes through one shared editor and
 * commits synchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppContextHolder;

public class PreferenceStore {

  public static final String PREF_NAME = "IReader_pref";
  public static final String OUTER_ID_KEY = "outerId";

  public static PreferenceStore instance;

  public SharedPreferences prefs;
  public SharedPreferences.Editor editor;

  /**
   * The first call opens the file from AppContextHolder.getContext(), so that context must be set
   * before the first use.
   */
  public static PreferenceStore getInstance() {
    if (instance == null) {
      synchronized (PreferenceStore.class) {
        if (instance == null) {
          instance = new PreferenceStore();
        }
      }
    }
    return instance;
  }

  public PreferenceStore() {
    prefs = AppContextHolder.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    editor = prefs.edit();
  }

  public void putInt(String key, int value) {
    editor.putInt(key, value);
    // commit writes to disk on the calling thread and returns a success flag, which this method
    // ignores.
    editor.commit();
  }

  public void putBoolean(String key, boolean value) {
    editor.putBoolean(key, value);
    editor.commit();
  }

  public String getString(String key) {
    // Returns the empty string when the key is absent.
    return prefs.getString(key, "");
  }

  public void putString(String key, String value) {
    editor.putString(key, value);
    editor.commit();
  }

  public int getInt(String key, int defaultValue) {
    return prefs.getInt(key, defaultValue);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return prefs.getBoolean(key, defaultValue);
  }

}
