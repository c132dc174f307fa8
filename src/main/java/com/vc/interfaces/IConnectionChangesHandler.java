/*
 * Reports server connection and login state; MyProfile.isAuthorized reads the login state.
 */
package com.vc.interfaces;

import com.vc.data.enums.AppLoginState;
import com.vc.data.enums.ServerState;

public interface IConnectionChangesHandler {
    ServerState getServerState();

    AppLoginState getLoginState();
}
