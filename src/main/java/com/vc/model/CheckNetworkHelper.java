/*
 * Reads the active network from ConnectivityManager on every call, with no caching. isInInet
 * returns the result to the caller, and refreshConnectionInfo hands it to the engine. resetSdk
 * asks the engine for a network reset.
 */
package com.vc.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vc.app.App;

/**
 * Tells the engine whether there is a network, and of which type.
 */
public class CheckNetworkHelper {

    private NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public boolean isInInet() {
        NetworkInfo info = getActiveNetworkInfo();
        // No active network, or a network that is not connected, gives false.
        return info != null && info.isConnected();
    }

    public void refreshConnectionInfo(boolean force) {
        NetworkInfo info = getActiveNetworkInfo();
        // With no active network the engine gets false and type -1. A network that exists but is
        // not connected sends false along with its real type.
        App.getManagers().getAppLogic().getJniManager().SetNetworkState(info != null && info.isConnected(),
                info != null ? info.getType() : -1);
    }

    public void resetSdk() {
        App.getManagers().getAppLogic().getJniManager().NetworkReset();
    }
}
