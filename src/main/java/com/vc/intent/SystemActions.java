/*
 * Builds a single IntentFilter that covers connectivity, user-present, battery, media-button, USB
 * attach and detach, and volume-change broadcasts, for a receiver to register with. The volume
 * action is added as a literal string. Each call returns a new filter.
 */
package com.vc.intent;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;

public class SystemActions {

    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        return filter;
    }
}
