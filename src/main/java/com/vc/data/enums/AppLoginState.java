/*
 * The two login states; MyProfile.isAuthorized accepts only LOGGED_IN.
 */
package com.vc.data.enums;

public enum AppLoginState {
    NOT_LOGGED_IN,
    LOGGED_IN
}
