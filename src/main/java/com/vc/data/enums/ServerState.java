/*
 * Server connection states, returned by IConnectionChangesHandler.getServerState.
 */
package com.vc.data.enums;

public enum ServerState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED
}
