/*
 * Treats a USB device as a video device if any one of its interfaces has the video class; a device
 * with no interfaces gives false.
 */
package com.vc.utils;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

public class UsbDeviceHelper {

    public static boolean defineWhetherVideoDevice(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }
}
