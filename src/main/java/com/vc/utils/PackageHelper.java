/*
 * Reads the app's versionName from the package manager and, when full is false, cuts it at the
 * first dash, so 2.5.1-beta gives 2.5.1. A missing package yields an empty string.
 */
package com.vc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageHelper {

    public static String getVersionName(Context context, boolean full) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        if (full) {
            return versionName;
        }
        int dash = versionName.indexOf('-');
        return dash >= 0 ? versionName.substring(0, dash) : versionName;
    }
}
