/*
 * A two-call receiver contract: register and unregister.
 */
package com.vc.interfaces;

public interface SimpleBroadcastReceiver {
    void register();

    void unregister();
}
