// Stand-in for androidx.core (Maven Central serves it only as .aar): the Action holder used here.
package androidx.core.app;

import android.app.PendingIntent;

public class NotificationCompat {

    public static class Action {
        public int icon;
        public CharSequence title;
        public PendingIntent actionIntent;

        /**
         * This stub only stores the three values. The androidx constructor also builds an icon
         * object and an empty extras bundle.
         */
        public Action(int icon, CharSequence title, PendingIntent actionIntent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = actionIntent;
        }
    }
}
