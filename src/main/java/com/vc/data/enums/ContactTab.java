/*
 * Contact tabs. toInt returns the declaration position: AddressBook is 0, Chats is 1.
 */
package com.vc.data.enums;

public enum ContactTab {
    AddressBook,
    Chats;

    public int toInt() {
        return ordinal();
    }
}
