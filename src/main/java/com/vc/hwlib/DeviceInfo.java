/*
 * Static device checks. isNeonCPU is true when the supported ABIs include arm64-v8a or
 * armeabi-v7a. isEmulator matches common emulator fingerprint and model substrings.
 */
package com.vc.hwlib;

import android.os.Build;

import java.util.Arrays;
import java.util.List;

public class DeviceInfo {

    public static boolean isNeonCPU() {
        List<String> abis = Arrays.asList(Build.SUPPORTED_ABIS);
        return abis.contains("arm64-v8a") || abis.contains("armeabi-v7a");
    }

    public static String isNeonCPUStr() {
        return isNeonCPU() ? "neon" : "no neon";
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for");
    }
}
