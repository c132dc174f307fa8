/*
 * Holds the ActivityType enum, which App.getActivity maps to Activity classes.
 */
package com.vc.model;

public class ActivitySwitcher {

    public enum ActivityType {CALL, LOGIN, CHAT, USER_PROFILE, CONTACT_TABS}
}
