/*
 * Wraps the default SharedPreferences with typed getters and setters for the launch version,
 * device UUID, quit and suspend flags, address-book scroll position, theme and cardboard setting.
 * Writes use apply: they reach disk asynchronously but are visible at once to later reads of the
 * same preferences. isDefaultAppTheme is static and reads through App's context rather than
 * through an instance.
 */
package com.vc.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.vc.app.App;

/**
 * The app's settings, in the default shared preferences.
 */
public class PreferencesManager {
    private static final String KEY_PREVIOUS_LAUNCH_VERSION_NAME = "previous_launch_version_name";
    private static final String KEY_APP_VERSION_CHANGED = "app_version_changed";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_NEED_QUIT = "need_quit";
    private static final String KEY_APP_SUSPENDED = "app_suspended";
    private static final String KEY_AB_SCROLL_POSITION = "address_book_scroll_position";
    private static final String KEY_AB_SCROLL_OFFSET = "address_book_scroll_offset";
    private static final String KEY_DEFAULT_APP_THEME = "default_app_theme";
    private static final String KEY_USE_CARDBOARD = "use_cardboard";

    private final SharedPreferences mPreferences;

    public PreferencesManager(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isDefaultAppTheme() {
        // Returns true when the setting has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getBoolean(KEY_DEFAULT_APP_THEME, true);
    }

    public String getPreviousLaunchVersionName() {
        // On a first launch, with nothing stored yet, this returns an empty string.
        return mPreferences.getString(KEY_PREVIOUS_LAUNCH_VERSION_NAME, "");
    }

    public void putPreviousLaunchVersionName(String versionName) {
        mPreferences.edit().putString(KEY_PREVIOUS_LAUNCH_VERSION_NAME, versionName).apply();
    }

    public void putAppVersionChanged(boolean changed) {
        mPreferences.edit().putBoolean(KEY_APP_VERSION_CHANGED, changed).apply();
    }

    public String getUUID() {
        // Returns null until putUUID has stored a value.
        return mPreferences.getString(KEY_UUID, null);
    }

    public void putUUID(String uuid) {
        mPreferences.edit().putString(KEY_UUID, uuid).apply();
    }

    public void putNeedQuit(boolean needQuit) {
        mPreferences.edit().putBoolean(KEY_NEED_QUIT, needQuit).apply();
    }

    public void setAppSuspended(boolean suspended) {
        mPreferences.edit().putBoolean(KEY_APP_SUSPENDED, suspended).apply();
    }

    public void putAddressBookScrollPosition(int position, int offset) {
        // Both values are written in one edit, so they are saved together.
        mPreferences.edit().putInt(KEY_AB_SCROLL_POSITION, position).putInt(KEY_AB_SCROLL_OFFSET, offset).apply();
    }

    public boolean isUseCardboard() {
        // Returns false by default; PreferenceHolder.update copies this value into its cache.
        return mPreferences.getBoolean(KEY_USE_CARDBOARD, false);
    }
}
