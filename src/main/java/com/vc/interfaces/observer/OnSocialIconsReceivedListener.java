/*
 * Callback for fetching a list of WebIcon objects: onReceived on success with the icons, onFailed
 * on failure.
 */
package com.vc.interfaces.observer;

import com.vc.data.WebIcon;

import java.util.List;

public interface OnSocialIconsReceivedListener {
    void onReceived(List<WebIcon> icons);

    void onFailed();
}
