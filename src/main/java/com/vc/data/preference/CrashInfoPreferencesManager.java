/*
 * Reads and writes crash-related flags and strings in a private SharedPreferences file named
 * crash_info, kept apart from the default settings. The constructor reads App's context, so create
 * instances only after App.onCreate. Every writer uses the asynchronous apply except the ABI-check
 * flag.
 */
package com.vc.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vc.app.App;

/**
 * What the app keeps about crashes and failed native loads, in a preferences file of its own.
 */
public class CrashInfoPreferencesManager {
    private static final String PREFERENCES_NAME = "crash_info";
    private static final String KEY_POSSIBLE_ABI_INCOMPATIBILITY = "possible_abi_incompatibility";
    private static final String KEY_LOW_MEMORY_DIALOG_SHOWED = "low_memory_dialog_showed";
    private static final String KEY_LOW_DEVICE_MEMORY = "low_device_memory";
    private static final String KEY_LAST_UNCAUGHT_EXCEPTION = "last_uncaught_exception";
    private static final String KEY_CRASH_REPORT_NATIVE_VERSION_NAME = "crash_report_native_version_name";

    private final SharedPreferences mPreferences;

    public CrashInfoPreferencesManager() {
        // App.getAppContext() is null before App.onCreate, so constructing this earlier throws.
        mPreferences = App.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void possibleAbiIncompatibilityStateChecking(boolean checking) {
        // commit writes synchronously, so the flag is already on disk when this call returns, even
        // if the process dies right after.
        mPreferences.edit().putBoolean(KEY_POSSIBLE_ABI_INCOMPATIBILITY, checking).commit();
    }

    public boolean isPossibleAbiIncompatibilityOccurred() {
        // Returns false when the flag has never been written.
        return mPreferences.getBoolean(KEY_POSSIBLE_ABI_INCOMPATIBILITY, false);
    }

    public boolean isLowMemoryDialogShowed() {
        return mPreferences.getBoolean(KEY_LOW_MEMORY_DIALOG_SHOWED, false);
    }

    public void putLowMemoryDialogShowed(boolean showed) {
        mPreferences.edit().putBoolean(KEY_LOW_MEMORY_DIALOG_SHOWED, showed).apply();
    }

    public void putLowDeviceMemoryState(boolean lowMemory) {
        mPreferences.edit().putBoolean(KEY_LOW_DEVICE_MEMORY, lowMemory).apply();
    }

    public void putLastUncaughtException(String exception) {
        mPreferences.edit().putString(KEY_LAST_UNCAUGHT_EXCEPTION, exception).apply();
    }

    public void putCrashReportNativeVersionName(String versionName) {
        mPreferences.edit().putString(KEY_CRASH_REPORT_NATIVE_VERSION_NAME, versionName).apply();
    }
}
