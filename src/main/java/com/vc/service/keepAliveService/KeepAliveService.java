/*
 * A started service with no binding, whose only work is logging and cleanup when the user removes
 * the app's task; isServiceRunning lets other code check for it without holding a reference.
 */
package com.vc.service.keepAliveService;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.vc.app.App;
import com.vc.data.preference.PreferencesManager;
import com.vc.model.NetworkStateHandler;

import java.util.List;

public class KeepAliveService extends Service {
    public static final String TAG_S = "KeepALive";
    public static final int NOTIFICATION_ID = 2236962;
    
    /**
     * Scans every service the system reports as running and compares fully qualified class names;
     * a null list counts as not running.
     */
    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);

        if (runningServiceInfos == null) {
            return false;
        }

        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            if (serviceInfo.service.getClassName().equals(KeepAliveService.class.getName())) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCreate() {
        Log.e(TAG_S, "KeepAliveService Started");
    }

    @Override
    public void onDestroy() {
        Log.e(TAG_S, "KeepAliveServiceDestroyed");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, without
        // redelivering the intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG_S, "onTaskRemoved");
        // The native transport is stopped first, then the saved address book scroll position is
        // reset to (0, 0), before the event is passed on.
        NetworkStateHandler.getInstance().stopJniTransport();
        PreferencesManager preferencesManager = new PreferencesManager(App.getAppContext());
        preferencesManager.putAddressBookScrollPosition(0, 0);
        super.onTaskRemoved(rootIntent);
    }
}
