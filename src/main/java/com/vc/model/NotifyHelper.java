/*
 * Builds platform notifications on one channel and posts or cancels them through the system
 * NotificationManager. The first three createNotification overloads all pass through to the last
 * one, filling in a fresh id from the shared counter or a null sound where the caller gave none.
 * The result is a NotifyEventHolder pairing the id with the built notification; nothing is shown
 * until notify(holder) is called, and the same id later cancels the row or, passed to notify
 * again, replaces it.
 */
package com.vc.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.vc.app.App;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the app's status-bar rows and posts them to the notification manager.
 */
public class NotifyHelper {
    private static final String CHANNEL_ID = "notifications";
    /**
     * Ids start at 1 because incrementAndGet runs before the first return; the atomic counter
     * gives concurrent callers distinct ids.
     */
    private final AtomicInteger mLastId = new AtomicInteger(0);

    /**
     * Carries the id needed to post, update or cancel the row, plus a free tag slot for the
     * caller.
     */
    public static class NotifyEventHolder {
        public final int id;
        public final Notification notification;
        private Object mTag;

        NotifyEventHolder(int id, Notification notification) {
            this.id = id;
            this.notification = notification;
        }

        public Object getTag() {
            return mTag;
        }

        public void setTag(Object tag) {
            mTag = tag;
        }

        /**
         * Changes the count on the already built notification; a row on screen shows it only after
         * the holder is passed to notify again.
         */
        public void updateNumber(int number) {
            notification.number = number;
        }
    }

    private static class SingletonHolder {
        public static final NotifyHelper HOLDER_INSTANCE = new NotifyHelper();
    }

    /**
     * Runs once, when the singleton is first used, so the channel exists before any builder refers
     * to CHANNEL_ID; the same string serves as channel id and visible name.
     */
    private NotifyHelper() {
        getManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static NotifyHelper getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    private static NotificationManager getManager() {
        return (NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public int generateNotificationId() {
        return mLastId.incrementAndGet();
    }

    public NotifyEventHolder createNotification(Intent contentIntent, Intent deleteIntent, int iconId, int bigIconId,
            Bitmap bigIcon, String tickerText, String title, String text, boolean useAutoCancel, boolean playSound,
            boolean vibrate, int color, int number, String bigContentTitle, List<String> lines,
            List<NotificationCompat.Action> actions, int priority) {
        // Takes a fresh id from the counter and passes a null sound, so playSound falls back to
        // the default tone.
        return createNotification(generateNotificationId(), contentIntent, deleteIntent, iconId, bigIconId, bigIcon,
                tickerText, title, text, useAutoCancel, playSound, vibrate, null, color, number, bigContentTitle, lines,
                actions, priority);
    }

    public NotifyEventHolder createNotification(Intent contentIntent, Intent deleteIntent, int iconId, int bigIconId,
            Bitmap bigIcon, String tickerText, String title, String text, boolean useAutoCancel, boolean playSound,
            boolean vibrate, Uri sound, int color, int number, String bigContentTitle, List<String> lines,
            List<NotificationCompat.Action> actions, int priority) {
        // Same as above, but keeps the caller's sound URI.
        return createNotification(generateNotificationId(), contentIntent, deleteIntent, iconId, bigIconId, bigIcon,
                tickerText, title, text, useAutoCancel, playSound, vibrate, sound, color, number, bigContentTitle, lines,
                actions, priority);
    }

    public NotifyEventHolder createNotification(int id, Intent contentIntent, Intent deleteIntent, int iconId,
            int bigIconId, Bitmap bigIcon, String tickerText, String title, String text, boolean useAutoCancel,
            boolean playSound, boolean vibrate, int color, int number, String bigContentTitle, List<String> lines,
            List<NotificationCompat.Action> actions, int priority) {
        // For a caller-chosen id, such as one kept to replace an earlier row; the sound is null.
        return createNotification(id, contentIntent, deleteIntent, iconId, bigIconId, bigIcon, tickerText, title, text,
                useAutoCancel, playSound, vibrate, null, color, number, bigContentTitle, lines, actions, priority);
    }

    /**
     * The big icon is the given bitmap, else the bigIconId drawable. A null sound with playSound on plays the
     * default one.
     */
    public NotifyEventHolder createNotification(int id, Intent contentIntent, Intent deleteIntent, int iconId,
            int bigIconId, Bitmap bigIcon, String tickerText, String title, String text, boolean useAutoCancel,
            boolean playSound, boolean vibrate, Uri sound, int color, int number, String bigContentTitle,
            List<String> lines, List<NotificationCompat.Action> actions, int priority) {
        Context context = App.getAppContext();
        Notification.Builder builder = new Notification.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(iconId)
                .setLargeIcon(bigIcon != null ? Icon.createWithBitmap(bigIcon) : Icon.createWithResource(context, bigIconId))
                .setTicker(tickerText)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(useAutoCancel)
                .setNumber(number)
                .setPriority(priority);
        // Example: playSound true, sound null and vibrate true give DEFAULT_SOUND |
        // DEFAULT_VIBRATE; with a sound URI, only DEFAULT_VIBRATE is set here and the URI is used
        // instead.
        int defaults = 0;
        if (playSound) {
            if (sound != null) {
                builder.setSound(sound);
            } else {
                defaults |= Notification.DEFAULT_SOUND;
            }
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        // Zero means no accent color, so the builder keeps its own.
        if (color != 0) {
            builder.setColor(color);
        }
        // A null list skips the expanded inbox view; an empty list still sets it, with the big
        // title and no lines.
        if (lines != null) {
            Notification.InboxStyle style = new Notification.InboxStyle().setBigContentTitle(bigContentTitle);
            for (String line : lines) {
                style.addLine(line);
            }
            builder.setStyle(style);
        }
        if (actions != null) {
            for (NotificationCompat.Action action : actions) {
                // Each compat action is rebuilt as a platform action; an icon id of 0 becomes a
                // null icon.
                builder.addAction(new Notification.Action.Builder(
                        action.icon != 0 ? Icon.createWithResource(context, action.icon) : null,
                        action.title, action.actionIntent).build());
            }
        }
        if (contentIntent != null) {
            // The notification id doubles as the request code, and FLAG_UPDATE_CURRENT replaces
            // the extras of a matching earlier PendingIntent, so rows with distinct ids keep
            // distinct intents.
            builder.setContentIntent(PendingIntent.getActivity(context, id, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        if (deleteIntent != null) {
            // The delete intent goes to a service, not an activity, and fires when the user
            // dismisses the row.
            builder.setDeleteIntent(PendingIntent.getService(context, id, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return new NotifyEventHolder(id, builder.build());
    }

    public void notify(NotifyEventHolder holder) {
        // Posting with an id already on screen replaces that row.
        getManager().notify(holder.id, holder.notification);
    }

    public void cancelNotification(int id) {
        getManager().cancel(id);
    }
}
