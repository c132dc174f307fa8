/*
 * Acts on two start actions. The foreground action builds a notification through NotifyHelper and
 * promotes the service with it, and the background action calls stopForeground(true), which also
 * removes the row. A null intent or any other action does nothing, and START_NOT_STICKY keeps the
 * system from recreating the service after it is killed.
 */
package com.vc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vc.app.App;
import com.vc.intent.CustomIntent;
import com.vc.interfaces.StatusBarResources;
import com.vc.model.ActivitySwitcher;
import com.vc.model.NotifyHelper;
import com.vc.videochat.R;

/**
 * Shows the app-state row while in the foreground, and takes it away in the background.
 */
public class AppNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (CustomIntent.ACTION_START_SERVICE_FOREGROUND.equals(action)) {
            int iconId = App.getGuiHelper().getStatusBarResources().getIconId(StatusBarResources.StatusBarResource.IN_CONFERENCE);
            // A new id each time; tapping the row opens the login screen, the title is the app
            // name, and sound, vibration, color and expanded text are all off.
            NotifyHelper.NotifyEventHolder holder = NotifyHelper.getInstance().createNotification(
                    new Intent(this, App.getActivity(ActivitySwitcher.ActivityType.LOGIN)), null, iconId, iconId, null,
                    null, getString(R.string.app_name), null, false, false, false, 0, 0, null, null, null, 0);
            startForeground(holder.id, holder.notification);
        } else if (CustomIntent.ACTION_START_SERVICE_BACKGROUND.equals(action)) {
            stopForeground(true);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
