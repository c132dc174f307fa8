package com.vc.data.contacts;

/**
 * Immutable: all fields are final and are set only in the constructor.
 */
public class PeerDescription {
    private final String mId;
    private final String mDisplayName;
    private final PeerDescription mOriginPeer;

    public PeerDescription(String id, String displayName, PeerDescription originPeer) {
        mId = id;
        mDisplayName = displayName;
        mOriginPeer = originPeer;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * The peer's address-book entry, or null when the peer is not in the address book.
     */
    public PeerDescription getOriginPeer() {
        return mOriginPeer;
    }
}
