/*
 * Takes the user's country code from the SIM, uppercased with Locale.US so the result does not
 * depend on the device language, and falls back to the default locale's country when the SIM gives
 * none.
 */
package com.vc.utils.contacts;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vc.app.App;

import java.util.Locale;

public class DefaultCountry {

    public static String getUserCountry() {
        TelephonyManager telephonyManager = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = telephonyManager.getSimCountryIso();
        if (simCountry != null && !simCountry.isEmpty()) {
            return simCountry.toUpperCase(Locale.US);
        }
        return Locale.getDefault().getCountry();
    }
}
