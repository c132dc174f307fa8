package com.vc.jnilib.callbacks;

import com.vc.app.App;
import com.vc.jnilib.JniMethods;
import com.vc.model.ConnectionChangesHandler;
import com.vc.model.OnStatusChangeSubscription;

/**
 * Registers with the engine the app's receivers of what it reports.
 */
public class JniCallbackHolder {

    public void initCallbackManagers(JniMethods jni) {
        // The cast throws ClassCastException unless the handler is a ConnectionChangesHandler.
        // Status changes go to the OnStatusChangeSubscription singleton.
        jni.SetCallbacks((ConnectionChangesHandler) App.getManagers().getAppLogic().getConnectionChangesHandler(),
                (peerId, status) -> OnStatusChangeSubscription.getInstance().put(peerId, status));
    }
}
