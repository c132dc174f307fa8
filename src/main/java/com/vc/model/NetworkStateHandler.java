/*
 * A lazily created single instance whose one method asks the engine, reached through
 * App.getManagers(), to stop its transport.
 */
package com.vc.model;

import com.vc.app.App;

public class NetworkStateHandler {

    private static class SingletonHolder {
        public static final NetworkStateHandler HOLDER_INSTANCE = new NetworkStateHandler();
    }

    public static NetworkStateHandler getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    public void stopJniTransport() {
        App.getManagers().getAppLogic().getJniManager().StopTransport();
    }
}
