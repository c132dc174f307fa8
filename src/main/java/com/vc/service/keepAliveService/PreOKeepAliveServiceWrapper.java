/*
 * Starts KeepAliveService with a plain startService call, and skips it when isServiceRunning
 * already reports true.
 */
package com.vc.service.keepAliveService;

import android.content.Intent;

import com.vc.app.App;

public class PreOKeepAliveServiceWrapper {

    public static void startService() {
        if (!KeepAliveService.isServiceRunning()) {
            App.getAppContext().startService(new Intent(App.getAppContext(), KeepAliveService.class));
        }
    }
}
