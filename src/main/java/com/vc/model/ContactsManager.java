/*
 * Holds SearchContact, a record for one contact found in a search: a fixed id set at construction,
 * plus a display name, thumbnail URI, lookup key, phone flag and numbers filled in afterwards
 * through setters.
 */
package com.vc.model;

import java.util.ArrayList;
import java.util.List;

public class ContactsManager {

    public static class SearchContact {
        private final int mId;
        private String mDisplayName;
        private String mPhotoThumbnailUri;
        private String mLookupKey;
        private boolean mHasPhoneNumber;
        /**
         * Numbers are appended in call order and duplicates are kept; getPhoneNumbers returns this
         * same list, so changes a caller makes to it change the contact.
         */
        private final List<String> mPhoneNumbers = new ArrayList<>();

        public SearchContact(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }

        public void setDisplayName(String displayName) {
            mDisplayName = displayName;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        public void setPhotoThumbnailUri(String photoThumbnailUri) {
            mPhotoThumbnailUri = photoThumbnailUri;
        }

        public void setLookupKey(String lookupKey) {
            mLookupKey = lookupKey;
        }

        public void setHasPhoneNumber(boolean hasPhoneNumber) {
            mHasPhoneNumber = hasPhoneNumber;
        }

        public void addPhoneNumber(String phoneNumber) {
            mPhoneNumbers.add(phoneNumber);
        }

        public List<String> getPhoneNumbers() {
            return mPhoneNumbers;
        }
    }
}
