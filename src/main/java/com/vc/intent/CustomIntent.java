/*
 * String constants for the app's own intent actions and extras, each prefixed with com.vc.intent.
 * Names starting with ACTION_ are actions, names starting with EXTRA_ are extra keys, and
 * SCHEDULE_SEND_REG_ID_TASK names a scheduling task.
 */
package com.vc.intent;

public class CustomIntent {
    public static final String SCHEDULE_SEND_REG_ID_TASK = "com.vc.intent.schedule_send_reg_id_task";
    public static final String ACTION_START_SERVICE_FOREGROUND = "com.vc.intent.start_service_foreground";
    public static final String ACTION_START_SERVICE_BACKGROUND = "com.vc.intent.start_service_background";
    public static final String ACTION_CLEAR_CHAT_NOTIFICATION_ROW = "com.vc.intent.clear_chat_notification_row";
    public static final String ACTION_CLEAR_NEW_CONTACT_NOTIFICATION_ROW = "com.vc.intent.clear_new_contact_notification_row";
    public static final String ACTION_OPEN_CONTACT_TAB = "com.vc.intent.open_contact_tab";
    public static final String EXTRA_PEER_ID = "com.vc.intent.extra_peer_id";
    public static final String EXTRA_CHAT_ID = "com.vc.intent.extra_chat_id";
    public static final String EXTRA_NOTIFICATION = "com.vc.intent.extra_notification";
}
