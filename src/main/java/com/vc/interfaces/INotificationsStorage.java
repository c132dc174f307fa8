/*
 * Contract for the notification store. It has a start, stop and configure lifecycle, then create,
 * update and clear methods for each notification kind: app state, autologin failure, call history,
 * chat, new contacts and sent messages. createNotify takes a NotifyType plus title, text, ticker
 * and numbers strings. updateChatNotify has a no-argument form and a form that takes whether the
 * app is in the foreground.
 */
package com.vc.interfaces;

import com.vc.data.NotificationsStorage;
import com.vc.data.chat.ChatMessage;

import java.util.HashSet;
import java.util.List;

public interface INotificationsStorage {
    void startManager();

    void stopManager();

    void configureManager();

    void createNotify(NotificationsStorage.NotifyType type, String title, String text, String tickerText, String numbers);

    void stopAppStateNotify();

    void updateAppStateNotify();

    void updateAutologinFailedNotify();

    void updateCallHistoryNotify();

    void clearAll();

    void clearNotify(NotificationsStorage.NotifyType type);

    void updateChatNotify();

    void clearChatNotify();

    void updateChatNotify(boolean isForeground);

    void updatePeerAddedNotify(HashSet<String> newContacts);

    void updateSentMessagesNotify(List<ChatMessage> receivedMessages);

    String getBigContentTitleForMultipleMessages(int messagesUnreadCount);

    void clearAllCameBackNotify();

    void clearAllCallHistoryNotify();

    void clearPeerAddedNotify();

    void clearSentMessagesNotify();
}
