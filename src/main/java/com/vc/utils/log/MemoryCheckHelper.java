/*
 * Returns true when the device's total RAM, as ActivityManager.MemoryInfo reports it, is below 512
 * MiB (536870912 bytes); it measures total memory, not free memory.
 */
package com.vc.utils.log;

import android.app.ActivityManager;
import android.content.Context;

import com.vc.app.App;

public class MemoryCheckHelper {

    private static final long MIN_MEMORY = 512L * 1024 * 1024;

    public static boolean isHaveNotMinMemory() {
        ActivityManager activityManager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem < MIN_MEMORY;
    }
}
