package com.vc.intent;

public class EventPeerListUpdated {
    // null means the whole list was updated
    public final String peerId;

    /**
     * Pass null to report an update of the whole list.
     */
    public EventPeerListUpdated(String peerId) {
        this.peerId = peerId;
    }
}
