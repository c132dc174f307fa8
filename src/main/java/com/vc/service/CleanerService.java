/*
 * Maps each of the two clear actions to the matching NotificationsStorage call; a null intent or
 * any other action clears nothing.
 */
package com.vc.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vc.data.NotificationsStorage;
import com.vc.intent.CustomIntent;

/**
 * Clears the rows whose delete intent it receives.
 */
public class CleanerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (CustomIntent.ACTION_CLEAR_CHAT_NOTIFICATION_ROW.equals(action)) {
            NotificationsStorage.getInstance().clearChatNotify();
        } else if (CustomIntent.ACTION_CLEAR_NEW_CONTACT_NOTIFICATION_ROW.equals(action)) {
            NotificationsStorage.getInstance().clearPeerAddedNotify();
        }
        // stopSelf(startId) ends the service only if no later start request has arrived, so a
        // burst of dismissals is handled in full.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
