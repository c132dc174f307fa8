/*
 * Compares the running API level with the fixed thresholds 11, 14 and 21; each check passes at
 * that level or above.
 */
package com.vc.utils;

import android.os.Build;

public class OsVersionInfo {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean hasLolliPop() {
        return Build.VERSION.SDK_INT >= 21;
    }
}
