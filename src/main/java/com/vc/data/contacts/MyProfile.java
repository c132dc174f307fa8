/*
 * Gives static access to the user's id and login state and to a cached copy of the address book,
 * all read through the app's managers and the engine. fillContactsList builds a fresh map from the
 * engine's id list and swaps it into a volatile field with one assignment. Readers therefore see
 * either the old map or the new one, never a half-filled one. getPeer and getImageOfContacts read
 * this cache, which stays empty until fillContactsList runs.
 */
package com.vc.data.contacts;

import com.vc.app.App;
import com.vc.data.enums.AppLoginState;
import com.vc.jnilib.convention.JniMethodConvention;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The logged-in user and the address book, as the engine reports them.
 */
public class MyProfile {
    private static final Contacts sContacts = new Contacts();

    private static JniMethodConvention getJniManager() {
        return App.getManagers().getAppLogic().getJniManager();
    }

    public static boolean isAuthorized() {
        // True only when the connection handler reports LOGGED_IN; NOT_LOGGED_IN gives false.
        return App.getManagers().getAppLogic().getConnectionChangesHandler().getLoginState() == AppLoginState.LOGGED_IN;
    }

    public static String getMyId() {
        return getJniManager().GetMyId();
    }

    public static Contacts getContacts() {
        return sContacts;
    }

    public static class Contacts {
        private volatile Map<String, PeerDescription> mAddressBook = new LinkedHashMap<>();

        public boolean isInAb(String id) {
            return mAddressBook.containsKey(id);
        }

        /**
         * Reloads the address book from the engine.
         */
        public void fillContactsList() {
            Map<String, PeerDescription> addressBook = new LinkedHashMap<>();
            for (String id : getJniManager().GetAddressBook()) {
                // The map keeps the engine's order. If an id repeats, it stays at its first
                // position and takes the later display name.
                addressBook.put(id, new PeerDescription(id, getJniManager().GetDisplayName(id), null));
            }
            mAddressBook = addressBook;
        }

        public ImageOfContacts getImageOfContacts() {
            // Copies the values into a new list, so a later reload, which replaces the map, leaves
            // this snapshot unchanged.
            return new ImageOfContacts(new ArrayList<>(mAddressBook.values()));
        }

        /**
         * Never null: a peer outside the address book has no origin peer.
         */
        public PeerDescription getPeer(String id) {
            PeerDescription origin = mAddressBook.get(id);
            // A peer in the address book reuses its cached name. For an id that is not in the map,
            // the engine's GetDisplayName(id) is used and the origin is null.
            return new PeerDescription(id, origin != null ? origin.getDisplayName() : getJniManager().GetDisplayName(id), origin);
        }
    }

    /**
     * A snapshot of the address book.
     */
    public static class ImageOfContacts {
        private final ArrayList<PeerDescription> mPeerList;

        ImageOfContacts(ArrayList<PeerDescription> peerList) {
            mPeerList = peerList;
        }

        public ArrayList<PeerDescription> getPeerList() {
            return mPeerList;
        }
    }
}
