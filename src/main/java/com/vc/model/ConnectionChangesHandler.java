/*
 * Stores the last server and login state pushed by the engine callbacks and hands them back to
 * readers on other threads. Both start as disconnected and not logged in.
 */
package com.vc.model;

import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.AppLoginState;
import com.vc.data.enums.ServerState;
import com.vc.interfaces.IConnectionChangesHandler;
import com.vc.jnilib.JniMethods;

/**
 * Keeps the server and login state as the engine last reported them.
 */
public class ConnectionChangesHandler implements IConnectionChangesHandler, JniMethods.ConnectionCallback {
    private volatile ServerState mServerState = ServerState.DISCONNECTED;
    private volatile AppLoginState mLoginState = AppLoginState.NOT_LOGGED_IN;

    @Override
    public ServerState getServerState() {
        return mServerState;
    }

    @Override
    public AppLoginState getLoginState() {
        return mLoginState;
    }

    @Override
    public void OnServerStateChanged(ServerState state) {
        mServerState = state;
    }

    @Override
    public void OnLoginStateChanged(AppLoginState state) {
        // The contacts list is filled before mLoginState changes, so a reader sees LOGGED_IN only
        // after fillContactsList has returned.
        if (state == AppLoginState.LOGGED_IN) {
            MyProfile.getContacts().fillContactsList();
        }
        mLoginState = state;
    }
}
