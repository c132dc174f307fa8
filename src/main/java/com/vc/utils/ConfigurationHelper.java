/*
 * Reports TV mode from the UiModeManager mode type, unless forceAndroidTvMode(true) has set the
 * static flag, which makes every call return true until it is cleared.
 */
package com.vc.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class ConfigurationHelper {

    private static boolean forced = false;

    public static boolean isAndroidTvMode(Context context) {
        if (forced) {
            return true;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static void forceAndroidTvMode(boolean force) {
        forced = force;
    }
}
