/*
 * Copies the cardboard setting into a volatile field so that other threads can read it without
 * going to preferences. Call update again to refresh it; isUseCardBoard returns "1" or "0".
 */
package com.vc.data;

import com.vc.data.preference.PreferencesManager;

/**
 * The settings cached for quick reads.
 */
public class PreferenceHolder {
    private volatile boolean mUseCardboard;

    public void update(PreferencesManager preferencesManager) {
        mUseCardboard = preferencesManager.isUseCardboard();
    }

    public String isUseCardBoard() {
        return mUseCardboard ? "1" : "0";
    }
}
