/*
 * Handles broadcasts that arrive when the app may not be running in the foreground. After the app
 * package is replaced, it restarts the keep-alive service and refreshes the app-state notification
 * if the show-notifications preference is set (default off). After boot, it starts the keep-alive
 * service and AppNotificationService in background mode if the autorun preference is set (default
 * on). The delete intent ends the current call, and the registration-id scheduling action is
 * accepted with no work.
 */
package com.vc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.vc.app.App;
import com.vc.intent.CustomIntent;
import com.vc.service.AppNotificationService;
import com.vc.service.keepAliveService.PreOKeepAliveServiceWrapper;
import com.vc.videochat.R;

public class AutoRunReceiver extends BroadcastReceiver {

    private static final String TAG = AutoRunReceiver.class.getSimpleName();

    @Override public void onReceive(Context context, Intent intent) {
        if (App.getConfig().isDebug) {
            Log.i(TAG, "start");
        }
        String action = intent.getAction();

        // The action is logged in every build; the start and end markers are logged only when the
        // debug flag is set.
        Log.i(TAG,action);

        if (action.equals(CustomIntent.SCHEDULE_SEND_REG_ID_TASK)) {
            // nothing to do for this action
        } else if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            Log.i(TAG, " MY_PACKAGE_REPLACED intent received");
            PreOKeepAliveServiceWrapper.startService();
            boolean switchState =
                    PreferenceManager.getDefaultSharedPreferences(  App.getAppContext())
                            .getBoolean(
                                    App.getAppContext().
                                            getString(R.string.pr_cb_key_show_notifications_status), false);

            if (switchState) {
                App.getManagers().getData().getNotificationsStorage().updateAppStateNotify();

            }
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.i(TAG, "ACTION_BOOT_COMPLETED intent received");
            boolean switchState =
                    PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getBoolean(
                            App.getAppContext().getString(R.string.pr_cb_key_autorun_app), true);
            if (switchState) {
                PreOKeepAliveServiceWrapper.startService();
                // The explicit class makes the intent resolve to the app's own
                // AppNotificationService, and the action tells it to start in background mode.
                Intent startintent = new Intent(CustomIntent.ACTION_START_SERVICE_BACKGROUND);
                startintent.setClass(App.getAppContext(), AppNotificationService.class);
                App.getAppContext().startService(startintent);
            }
        }else if(action.equals("com.vc.intent.delete_intent")){
            App.getManagers().getAppLogic().getConferenceManager().finishCall();

        }
        if (App.getConfig().isDebug) {
            Log.i(TAG, "end");
        }
    }
}
