/*
 * An event reporting whether a USB device was attached (true) or detached (false).
 */
package com.vc.intent;

public class UsbDeviceEvent {
    public final boolean attached;

    public UsbDeviceEvent(boolean attached) {
        this.attached = attached;
    }
}
