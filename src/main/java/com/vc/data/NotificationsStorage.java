/*
 * Builds, updates and cancels the app's status-bar notifications for chat messages, newly added
 * contacts, delivered messages, call-return and logout events, and sends foreground and background
 * start actions to AppNotificationService. One shared instance keeps a
 * NotifyHelper.NotifyEventHolder per notification kind. Update methods reuse a held id so a
 * repeated call replaces the shown notification, and the clear methods cancel by that id and null
 * the field. Chat updates read pending messages from the chat database, drop chats blocked through
 * blockChatNotify, and record distinct senders in NotificationButtonsChecker. getActions then
 * consults that checker to decide which buttons to attach, building their PendingIntents from
 * intents made by intentInitializer.
 */
package com.vc.data;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.vc.app.App;
import com.vc.data.chat.ChatMessage;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.PeerDescription;
import com.vc.data.enums.AppLoginState;
import com.vc.data.enums.ContactTab;
import com.vc.data.enums.NotifyVisibilityType;
import com.vc.gui.activities.Call;
import com.vc.intent.CustomIntent;
import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.IConnectionChangesHandler;
import com.vc.interfaces.INotificationsStorage;
import com.vc.interfaces.StatusBarResources;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.ActivitySwitcher;
import com.vc.model.NotifyHelper;
import com.vc.service.AppNotificationService;
import com.vc.service.CleanerService;
import com.vc.tasks.DecodeAvatarRunnable;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.convertvalues.Numbers;
import com.vc.utils.txt.FormatHelper;
import com.vc.videochat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Extends ContextWrapper around the application context so getString, getResources and
 * startService work without an activity. The shared instance is built lazily by SingletonHolder,
 * so App.getAppContext() must already return a context when getInstance is first called.
 */
public class NotificationsStorage extends ContextWrapper implements INotificationsStorage {

    /**
     * Values put under the incoming-call extra key by the answer and reject buttons in getActions;
     * the reject value is also carried by the app-status clear button.
     */
    public final static String ACTION_REJECT = "action_reject";
    public final static String ACTION_ANSEWR = "action_answer";

    /**
     * The action constants select which buttons getActions builds and also serve as intent-extra
     * keys carrying the peer or chat id. The NOTIFICATION_TYPE values select the intent list and
     * the call-button label. NOTIFICATION_TYPE_INCOMING_CALL and
     * NOTIFICATION_ACTION_TYPE_INCOMING_CALL hold the same string, so both match the same switch
     * case and extra key.
     */
    public static final String NOTIFICAITON_ACTION_APP_STATUS = "notification_action_app_status";
    public static final String NOTIFICATION_ACTION_TYPE_INCOMING_CALL = "notification_type_incoming_call";
    public static final String NOTIFICATION_ACTION_TYPE_CALL_BACK = "action_call_back";
    public static final String NOTIFICATION_ACTION_TYPE_MESSAGE = "action_mesage";
    public static final String NOTIFICATION_TYPE_APP_STATUS = "notification_tpe_app_status";
    public static final String NOTIFICATION_TYPE_NORMAL = "notification_type_normal";
    public static final String NOTIFICATION_TYPE_PUSH = "notification_type_push";
    public static final String NOTIFICATION_TYPE_INCOMING_CALL = "notification_type_incoming_call";
    /**
     * Extra key for the notification id, attached to reply, call-back and chat buttons so the
     * opened screen receives the id of the notification the button belongs to.
     */
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";
    private static final String TAG = NotificationsStorage.class.getSimpleName();
    private static final boolean PRINT_LOG = false;
    private final NotifyHelper notifHelper;
    /**
     * Read by updateChatNotify through setNotificationPriority: true gives priority 2, false gives
     * 0.
     */
    public static boolean isHeadsUp = true;
    /**
     * Set to true whenever updateChatNotify builds a non-empty chat notification; nothing in this
     * class sets it back to false.
     */
    public static boolean onNotificationBackStackBehavior = false;
    /**
     * 2 and 0 equal NotificationCompat.PRIORITY_MAX and PRIORITY_DEFAULT.
     */
    public static final int HEADS_UP_NOTIFICATION_PRIORITY = 2;
    public static final int NORMAL_NOTIFICATION_PRIORITY = 0;
    /**
     * Each holder is the notification of that kind this object last issued, or null. Clearing
     * cancels by the holder's id and nulls the field. The update methods pass the same id back, so
     * the shown notification is replaced instead of a second one being added.
     */
    private NotifyHelper.NotifyEventHolder placeCallCameBackNotify;
    private NotifyHelper.NotifyEventHolder receiveCallCameBackNotify;
    private NotifyHelper.NotifyEventHolder logoutNotify;
    private NotifyHelper.NotifyEventHolder chatNotify;
    private NotifyHelper.NotifyEventHolder sentMessagesNotify;
    private NotifyHelper.NotifyEventHolder addedContactsNotify;
    private NotifyHelper.NotifyEventHolder callHistoryNotify;

    // Filtered list of peer ids whose messages will not be notified.
    // PeerId is "chatId" for multi recipients messages, "interlocutor" peer id for single ones.
    private Set<String> mBlockedChatNotifyIds;

    /**
     * Kinds addressed by createNotify and clearNotify. createNotify builds only
     * PLACE_CALL_CAME_BACK, RECEIVE_CALL_CAME_BACK and LOGOUT. clearNotify acts on those three
     * plus APP_STATE and ignores the rest.
     */
    public enum NotifyType {
        PLACE_CALL_CAME_BACK,
        RECEIVE_CALL_CAME_BACK,
        CALL_HISTORY,
        LOGOUT,
        REJECTED_CALL_CAME_BACK,
        APP_STATE,
        AUTOLOGIN_FILED,
        NEW_CONTACTS_ADDED
    }

    /**
     * The blocked-id set starts empty, so every chat message is notified until blockChatNotify is
     * called.
     */
    public NotificationsStorage() {
        super(App.getAppContext());
        notifHelper = NotifyHelper.getInstance();
        mBlockedChatNotifyIds = new HashSet<>();
    }

    public static NotificationsStorage getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    private JniMethodConvention getJniManager() {
        return App.getManagers().getAppLogic().getJniManager();
    }

    private IConnectionChangesHandler getConnectionChangesHandler() {
        return App.getManagers().getAppLogic().getConnectionChangesHandler();
    }

    /**
     * Lifecycle hooks required by the manager interface; they do nothing here, so no setup call is
     * needed before use.
     */
    @Override
    public void startManager() {

    }

    @Override
    public void stopManager() {

    }

    @Override
    public void configureManager() {

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Blocks notifications for a chat message from a peer with id @param peerId.
     * All notifications for messages form that peer will not be shown.
     */
    public void blockChatNotify(String peerId) {
        mBlockedChatNotifyIds.add(peerId);
    }

    /**
     * Unblocks blocked chat message immediately.
     * Notifications for a message from peer with id @param peerId will be notified.
     */
    public void unBlockChatNotify(String peerId) {
        mBlockedChatNotifyIds.remove(peerId);
    }

    /**
     * Unblocks all blocked chat messages and will show notifications immediately.
     */
    public void unBlockAllChatNotify() {
        mBlockedChatNotifyIds.clear();
    }

    /**
     * Exact-match lookup. The caller must pass the chat id for group chats and the interlocutor id
     * for one-to-one chats, the same keys filterBlockedChatPeerId tests.
     */
    public boolean isChatNotifyBlocked(String peerId) {
        return mBlockedChatNotifyIds.contains(peerId);
    }

    /**
     * For removing all chat notifications issued for messages whose peer id is in incoming collection.
     * The peer id is "chatId" for multi recipients messages and "interlocutor" peer id for single ones.
     */
    private void filterBlockedChatPeerId(List<ChatMessage> messages) {
        // Skips the scan when nothing is blocked. Removal goes through the iterator, so the list
        // shrinks in place during the loop without a ConcurrentModificationException; the list
        // passed in must therefore support remove.
        if (!mBlockedChatNotifyIds.isEmpty()) {
            Iterator<ChatMessage> itr =  messages.iterator();
            while (itr.hasNext()){
                ChatMessage message =  itr.next();
                if ((message.isMultiRecipient) ?
                        mBlockedChatNotifyIds.contains(message.chatId)
                        : mBlockedChatNotifyIds.contains(message.interlocutor)
                   ) {
                    itr.remove();
                }
            }
        }
    }


    /**
     * Null-safe cancel by id; callers null their own field afterwards.
     */
    private void clear(NotifyHelper.NotifyEventHolder notif) {
        if (notif != null) {
            notifHelper.cancelNotification(notif.id);
        }
    }

    /**
     * Service intent passed to createNotification for chat and delivered-message notifications,
     * targeting CleanerService with ACTION_CLEAR_CHAT_NOTIFICATION_ROW.
     */
    private Intent getChatNotifyDeleteIntent() {
        Intent intent = new Intent(App.getAppContext(), CleanerService.class);
        intent.setAction(CustomIntent.ACTION_CLEAR_CHAT_NOTIFICATION_ROW);

        return intent;
    }

    /**
     * Same pattern for the new-contact notification, with
     * ACTION_CLEAR_NEW_CONTACT_NOTIFICATION_ROW.
     */
    private Intent getNewContactNotifyDeleteIntent() {
        Intent intent = new Intent(App.getAppContext(), CleanerService.class);
        intent.setAction(CustomIntent.ACTION_CLEAR_NEW_CONTACT_NOTIFICATION_ROW);

        return intent;
    }


    private IConferenceManager getConferenceManager() {
        return App.getManagers().getAppLogic().getConferenceManager();
    }


    @Override
    public void createNotify(NotifyType type, String title, String text, String tickerText, String numbers) {
        NotifyHelper.NotifyEventHolder eventHolder = null;
        if (App.getConfig().isDebug)
            Log.e(TAG, "createNotify. type = " + type + " title = " + title + " text = " + text + " tickerText = " + tickerText);
        if (App.getConfig().isDebug) {
            getConferenceManager().printConferenceState();
        }
        switch (type) {
            case PLACE_CALL_CAME_BACK: {
                clearNotify(NotifyType.PLACE_CALL_CAME_BACK);
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing call activity forward instead
                // of starting a second one.
                Intent intentCallTab = new Intent(App.getAppContext(), App.getActivity(ActivitySwitcher.ActivityType.CALL));
                intentCallTab.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                eventHolder = notifHelper.createNotification(intentCallTab,
                        null,
                        getIconId(StatusBarResources.StatusBarResource.IN_CONFERENCE),
                        getBigIconId(StatusBarResources.StatusBarResource.WARNING),
                        null,
                        tickerText,
                        title,
                        text,
                        true,
                        false,
                        false, 0, 0, null, null, null,NORMAL_NOTIFICATION_PRIORITY);
                this.placeCallCameBackNotify = eventHolder;
            }
            break;
            case RECEIVE_CALL_CAME_BACK: {
                clearNotify(NotifyType.RECEIVE_CALL_CAME_BACK);
                Intent intentCallTab = new Intent(App.getAppContext(), App.getActivity(ActivitySwitcher.ActivityType.CALL));
                intentCallTab.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                eventHolder = notifHelper.createNotification(intentCallTab,
                        null,
                        getIconId(StatusBarResources.StatusBarResource.IN_CONFERENCE),
                        getBigIconId(StatusBarResources.StatusBarResource.WARNING),
                        null,
                        tickerText,
                        title,
                        text,
                        true,
                        false,
                        false, 0, 0, null, null, null,NORMAL_NOTIFICATION_PRIORITY);
                this.receiveCallCameBackNotify = eventHolder;
            }
            break;
            case LOGOUT: {
                Intent intentLoginTab = new Intent(App.getAppContext(), App.getActivity(ActivitySwitcher.ActivityType.LOGIN));
                // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing login activity so
                // that it ends up on top.
                intentLoginTab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                eventHolder = notifHelper.createNotification(intentLoginTab,
                        null,
                        getIconId(StatusBarResources.StatusBarResource.WARNING),
                        getBigIconId(StatusBarResources.StatusBarResource.WARNING),
                        null,
                        tickerText,
                        title,
                        text,
                        true,
                        true,
                        true, 0, 0, null, null, null,NORMAL_NOTIFICATION_PRIORITY);
                this.logoutNotify = eventHolder;
            }
            break;
            default:
                return;
        }

        // Reached only from the three handled cases, so eventHolder is non-null here.
        notifHelper.notify(eventHolder);
    }


    /**
     * Sends the background start action to AppNotificationService. A RuntimeException from
     * startService is caught and ignored, so callers such as clearAll carry on. An example is the
     * IllegalStateException newer Android versions throw for starts from the background.
     */
    @Override
    public void stopAppStateNotify() {
        try {
            Intent intent = new Intent(CustomIntent.ACTION_START_SERVICE_BACKGROUND);
            intent.setClass(this, AppNotificationService.class);
            this.startService(intent);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Sends the foreground start action to the same service. Unlike stopAppStateNotify, an
     * exception from startService reaches the caller.
     */
    @Override
    public void updateAppStateNotify() {
        Intent intent = new Intent(CustomIntent.ACTION_START_SERVICE_FOREGROUND);
        intent.setClass(this, AppNotificationService.class);
        this.startService(intent);
    }

    @Override
    public void updateAutologinFailedNotify() {

    }

    @Override
    public void updateCallHistoryNotify() {

    }

    /**
     * The incoming-call, normal and push types get intents; any other type returns an empty list.
     * getActions indexes into this list.
     */
    private List<Intent> intentInitializer(String type) {
        List<Intent> intents = new ArrayList<>();
        switch (type) {
            case NOTIFICATION_TYPE_NORMAL:
            case NOTIFICATION_TYPE_PUSH:
            case NOTIFICATION_TYPE_INCOMING_CALL: {
                // Two separate Intent objects, both targeting the call activity, so the extras
                // getActions puts on index 0 and index 1 stay apart.
                for (int i = 0; i < 2; i++) {
                    intents.add(new Intent(this, App.getActivity(ActivitySwitcher.ActivityType.CALL)));
                }
                break;
            }
        }
        return intents;
    }

    /**
     * The parameter hides the static field of the same name; updateChatNotify passes that field
     * in.
     */
    public int setNotificationPriority(boolean isHeadsUp) {
        return isHeadsUp ? HEADS_UP_NOTIFICATION_PRIORITY : NORMAL_NOTIFICATION_PRIORITY;
    }

    /**
     * Shared record of the distinct senders behind the current notifications, used to decide
     * whether per-user buttons such as call back fit. updateChatNotify fills msgsPeerList and
     * areNotificationsFromOneUser reads it.
     */
    public static class NotificationButtonsChecker {
        Set<String> callsPeerList = new HashSet<>();
        Set<String> msgsPeerList = new HashSet<>();

        private NotificationButtonsChecker() {
        }

        public static NotificationButtonsChecker getInstance() {
            return NotificationButtonsChecker.SingletonHolder.INSTANCE;
        }

        /**
         * Replaces rather than merges: the previous set is dropped before the new ids are added.
         */
        void addPeersToMsgsList(Set<String> ids) {
            clearMsgsList();
            msgsPeerList.addAll(ids);
        }

        /**
         * Swaps in a fresh set only when the current one is non-empty; an empty set is left in
         * place.
         */
        public void clearCallsList() {
            if (callsPeerList.size() > 0) {
                callsPeerList = new HashSet<>();
            }
        }

        void clearMsgsList() {
            if (msgsPeerList.size() > 0) {
                msgsPeerList = new HashSet<>();
            }
        }

        /**
         * For messages, zero or one distinct senders counts as one user. A single message, which
         * leaves the set empty, passes, and so do several messages from the same peer. For
         * call-back, exactly one peer is required. Any other value returns false.
         */
        boolean areNotificationsFromOneUser(String value) {
            switch (value) {
                case NOTIFICATION_ACTION_TYPE_MESSAGE -> {
                    return msgsPeerList.size() <= 1;
                }
                case NOTIFICATION_ACTION_TYPE_CALL_BACK -> {
                    return callsPeerList.size() == 1;
                }
            }
            return false;
        }

        private static class SingletonHolder {
            private static NotificationButtonsChecker INSTANCE = new NotificationButtonsChecker();
        }
    }

    /**
     * Singleton holding a list of display names; clearData empties it.
     */
    public static class MissedCallsDisplayNameHolder {
        ArrayList<String> mDNList = new ArrayList<>();

        private MissedCallsDisplayNameHolder() {
        }

        public static MissedCallsDisplayNameHolder getInstance() {
            return MissedCallsDisplayNameHolder.SingletonHolder.INSTANCE;
        }


        public void clearData() {
            if (mDNList.size() > 0) {
                mDNList.clear();
            }
        }

        private static class SingletonHolder {
            private static MissedCallsDisplayNameHolder INSTANCE = new MissedCallsDisplayNameHolder();
        }

    }

    /**
     * Builds notification buttons for the action code. type chooses the intent list through
     * intentInitializer, so it must be one of the normal, push or incoming-call types, otherwise
     * the list is empty and get(0) throws. Each button's PendingIntent gets a request code from
     * Numbers.generateRandom(1000, 1200). The request code is part of PendingIntent identity while
     * extras are not, so varying it keeps buttons that differ only in extras from sharing one
     * PendingIntent whose extras FLAG_UPDATE_CURRENT would overwrite. An unknown code returns an
     * empty list.
     */
    public List<NotificationCompat.Action> getActions(String code, String idValue, int notificationId, String type) {
        List<NotificationCompat.Action> actions = new ArrayList<>();
        List<Intent> intentsList = intentInitializer(type);

        switch (code) {
            // Reply is always added. Call back is added only outside a conference and only when
            // NotificationButtonsChecker reports one sender. Both carry idValue under their own
            // action key plus the notification id.
            case NOTIFICATION_ACTION_TYPE_MESSAGE: {
                actions.add(new NotificationCompat.Action(
                        R.drawable.tc_ic_action_btn_chat, getResources().getString(R.string.btn_reply),
                        PendingIntent.getActivity(App.getAppContext(),
                                Numbers.generateRandom(1000, 1200),
                                intentsList.get(0).putExtra(NOTIFICATION_ACTION_TYPE_MESSAGE, idValue).putExtra(EXTRA_NOTIFICATION_ID,
                                        notificationId), PendingIntent.FLAG_UPDATE_CURRENT)));
                if (!getConferenceManager().isConference()) {
                    if (NotificationButtonsChecker.getInstance().areNotificationsFromOneUser(NOTIFICATION_ACTION_TYPE_MESSAGE))
                        actions.add(new NotificationCompat.Action(R.drawable.tc_ic_action_btn_call_back, getResources().getString(R.string.btn_call_back),
                                PendingIntent.getActivity(App.getAppContext(),
                                        Numbers.generateRandom(1000, 1200), intentsList.get(1).putExtra(NOTIFICATION_ACTION_TYPE_CALL_BACK, idValue)
                                        .putExtra(EXTRA_NOTIFICATION_ID, notificationId), PendingIntent.FLAG_UPDATE_CURRENT)));
                }
                break;
            }
            // The call button is added only when callsPeerList holds exactly one peer. Its label
            // is the call text for push, the call-back text for normal, and null for any other
            // type. The chat button follows, on index 1 of the intent list, and is always added.
            case NOTIFICATION_ACTION_TYPE_CALL_BACK: {
                if (NotificationButtonsChecker.getInstance().areNotificationsFromOneUser(NOTIFICATION_ACTION_TYPE_CALL_BACK)) {
                    String text;
                    switch (type) {
                        case NOTIFICATION_TYPE_PUSH:
                            text = getResources().getString(R.string.btn_call);
                            break;
                        case NOTIFICATION_TYPE_NORMAL:
                            text = getResources().getString(R.string.btn_call_back);
                            break;
                        default:
                            text = null;

                    }
                    actions.add(new NotificationCompat.Action(R.drawable.tc_ic_action_btn_call_back, text,
                            PendingIntent.getActivity(App.getAppContext(),
                                    Numbers.generateRandom(1000, 1200), intentsList.get(0).putExtra(NOTIFICATION_ACTION_TYPE_CALL_BACK, idValue)
                                    .putExtra(EXTRA_NOTIFICATION_ID, notificationId), PendingIntent.FLAG_UPDATE_CURRENT)));
                }
                actions.add(new NotificationCompat.Action(R.drawable.tc_ic_action_btn_chat, getResources().getString(R.string.btn_chat),
                        PendingIntent.getActivity(App.getAppContext(),
                                Numbers.generateRandom(1000, 1200),
                                intentsList.get(1).putExtra(NOTIFICATION_ACTION_TYPE_MESSAGE, idValue).putExtra(EXTRA_NOTIFICATION_ID, notificationId),
                                PendingIntent.FLAG_UPDATE_CURRENT)));
                break;
            }
            // Answer and reject are offered only while Call.STATE_CONFERENCE_ROOM_CREATED is
            // false. Both put their choice under the same incoming-call key, so the call activity
            // tells them apart by value.
            case NOTIFICATION_TYPE_INCOMING_CALL: {
                if (!Call.STATE_CONFERENCE_ROOM_CREATED) {
                    actions.add(new NotificationCompat.Action(R.drawable.tc_ic_action_btn_call_back, getResources().getString(R.string.btn_answer),
                            PendingIntent.getActivity(App.getAppContext(), Numbers.generateRandom(1000, 1200),
                                    intentsList.get(0).putExtra(NOTIFICATION_ACTION_TYPE_INCOMING_CALL, ACTION_ANSEWR), PendingIntent.FLAG_UPDATE_CURRENT)));
                    actions.add(new NotificationCompat.Action(R.drawable.tc_ic_action_btn_reject, getResources().getString(R.string.btn_reject),
                            PendingIntent.getActivity(App.getAppContext(), Numbers.generateRandom(1000, 1200),
                                    intentsList.get(1).putExtra(NOTIFICATION_ACTION_TYPE_INCOMING_CALL, ACTION_REJECT), PendingIntent.FLAG_UPDATE_CURRENT)));
                }
                break;
            }
            // One clear button with icon 0, carrying the reject value under the incoming-call key
            // that the answer and reject buttons also use.
            case NOTIFICAITON_ACTION_APP_STATUS: {
                actions.add(new NotificationCompat.Action(0, getResources().getString(R.string.btn_clear),
                        PendingIntent.getActivity(App.getAppContext(), Numbers.generateRandom(1000, 1200),
                                intentsList.get(0).putExtra(NOTIFICATION_TYPE_INCOMING_CALL, ACTION_REJECT), PendingIntent.FLAG_UPDATE_CURRENT)));
                break;
            }
        }
        return actions;
    }


    @Override
    public void clearAll() {
        clearAllCallHistoryNotify();
        clearNotify(NotifyType.RECEIVE_CALL_CAME_BACK);
        clearNotify(NotifyType.PLACE_CALL_CAME_BACK);

        clearNotify(NotifyType.APP_STATE);
        stopAppStateNotify();

        clearNotify(NotifyType.LOGOUT);
        clearChatNotify();
        clearPeerAddedNotify();
        clearSentMessagesNotify();
    }

    @Override
    public void clearNotify(NotifyType type) {
        NotifyHelper.NotifyEventHolder holder = null;
        switch (type) {
            case PLACE_CALL_CAME_BACK:
                holder = this.placeCallCameBackNotify;
                this.placeCallCameBackNotify = null;
                break;
            case RECEIVE_CALL_CAME_BACK:
                holder = this.receiveCallCameBackNotify;
                this.receiveCallCameBackNotify = null;
                break;
            case APP_STATE:
                stopAppStateNotify();
                break;
            case LOGOUT:
                holder = this.logoutNotify;
                this.logoutNotify = null;
                break;
            default:
                break;
        }
        clear(holder);
    }

    /**
     * Returns null below Honeycomb or for a null or empty id; otherwise decodes the peer's avatar
     * sized from the system large-notification-icon dimensions.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Bitmap getPeerNotifyBigIcon(String userId) {
        if (!OsVersionInfo.hasHoneycomb()) {
            return null;
        }
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        int width = App.getAppContext().getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        int height = App.getAppContext().getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        return DecodeAvatarRunnable.getAvatarByPeerIdInternal(userId, height, width, true);
    }

    /**
     * Small and large icon ids for a status-bar resource, read from App.getGuiHelper()'s
     * StatusBarResources on every call.
     */
    private int getIconId(StatusBarResources.StatusBarResource resource) {
        return App.getGuiHelper().getStatusBarResources().getIconId(resource);
    }


    private int getBigIconId(StatusBarResources.StatusBarResource resource) {
        return App.getGuiHelper().getStatusBarResources().getBigIconId(resource);
    }

    /**
     * Passes isForeground false, which turns both sound and vibration off.
     */
    @Override
    public void updateChatNotify() {
        updateChatNotify(false);
    }

    @Override
    public void clearChatNotify() {
        clear(this.chatNotify);
        this.chatNotify = null;
    }


    @Override
    public void updateChatNotify(boolean isForeground) {
        final String account = MyProfile.getMyId();

        //get last messages for display popup notification
        ArrayList<ChatMessage> messages = App.getManagers().getData().getChatDbManager().getNotifyMessages(account, NotifyVisibilityType.APP_AND_STATUS_BAR);
        // Group messages are added only during a group conference and only when the conference SID
        // is non-empty.
        if (getConferenceManager().isConference() && getConferenceManager().isGroupCall()) {
            String conferenceSid = App.getManagers().getAppLogic().getJniManager().GetConferenceSID();
            if (!TextUtils.isEmpty(conferenceSid)) {
                List<ChatMessage> items = App.getManagers().getData().getChatDbManager().getGroupNotifyMessages(conferenceSid, NotifyVisibilityType.APP_AND_STATUS_BAR);
                messages.addAll(items);
            }
        }

        // Filter out usr message amidst multiple and single recipients messages if any.
        filterBlockedChatPeerId(messages);

        // Counted after filtering, so blocked messages neither show nor count toward the number or
        // the title.
        final int messagesUnreadCount = messages.size();
        int notifId;

        if (messagesUnreadCount == 0) {
            clearChatNotify();
        } else {
            Intent contentIntent;
            Collections.sort(messages);//ascending

            onNotificationBackStackBehavior = true;

            List<String> subTexts = new ArrayList<>();
            ArrayList<PeerDescription> peerList = MyProfile.getContacts().getImageOfContacts().getPeerList();
            StringBuilder subTextBuilder = new StringBuilder();
            // Index 0 after the sort supplies the peer and chat id used for the content intent,
            // the avatar and the buttons.
            String peerId = messages.get(0).interlocutor;
            final String chatId = messages.get(0).chatId;
            final String _groupChatName = getConferenceManager().getGroupChatName();

            App.getManagers().getData().getChatDbManager().openChat(account, peerId, chatId, _groupChatName);
            String title = null;

            // One-to-one: the title is the origin peer's display name, or the raw peer id when
            // there is no origin peer. Group: the conference group chat name. The title is used
            // only in tickerText.
            if (!messages.get(0).isMultiRecipient) {
                final PeerDescription peer = MyProfile.getContacts().getPeer(peerId);
                final PeerDescription originPeer = peer.getOriginPeer();
                if (originPeer != null) {
                    title = originPeer.getDisplayName();
                } else {
                    title = peerId;
                }
            } else {
                title = _groupChatName;
            }

            // The preview is the first message cropped by FormatHelper.cropText with a limit of
            // 100, then stripped of HTML markup through Html.fromHtml(...).toString().
            String text = Html.fromHtml(FormatHelper.cropText(messages.get(0).message, 100, true)).toString();
            String tickerText = title + " : " + text;

            List<String> notificationLines = new ArrayList<>();
            List<String> userNamesList = new ArrayList<>();

            // Builds one "name: message" line per message for the expanded view. One-to-one names
            // come from the JNI display name, falling back to a case-insensitive id match in the
            // contact list. Group messages use the group chat name. The builder is emptied after
            // each line so it can be reused.
            for (ChatMessage item : messages) {
                String unreadMessagesTitle = _groupChatName;
                if (!item.isMultiRecipient) {
                    String dn = getJniManager().GetDisplayName(item.interlocutor);
                    if (dn == null || dn.isEmpty()) {
                        for (PeerDescription peerDescription : peerList) {
                            if (peerDescription.getId().equalsIgnoreCase(item.interlocutor)) {
                                dn = peerDescription.getDisplayName();
                                break;
                            }
                        }
                    }
                    unreadMessagesTitle = dn;
                }

                userNamesList.add(unreadMessagesTitle);

                final String message = Html.fromHtml(item.message).toString();
                subTextBuilder.append(unreadMessagesTitle)
                        .append(": ")
                        .append(message);
                subTexts.add(subTextBuilder.toString());
                subTextBuilder.delete(0, subTextBuilder.length());
            }

            // Sender name of the first message; it stays the collapsed title when only one user is
            // involved.
            String subText = userNamesList.get(0);

            // With more than one message, the distinct non-empty one-to-one interlocutor ids
            // replace the message sender set in NotificationButtonsChecker. With a single message
            // that set is emptied, which areNotificationsFromOneUser counts as one user.
            if (messagesUnreadCount > 1) {
                Set<String> subTextsSet = new HashSet<>();
                Set<String> groupSet = new HashSet<>();
                for (ChatMessage item : messages) {
                    if (item.isMultiRecipient) {
                        if (!TextUtils.isEmpty(item.chatId)) {
                            groupSet.add(item.chatId);
                        }
                    } else {
                        if (!TextUtils.isEmpty(item.interlocutor)) {
                            subTextsSet.add(item.interlocutor);
                        }
                    }
                }
                NotificationButtonsChecker.getInstance().addPeersToMsgsList(subTextsSet);
            } else {
                NotificationButtonsChecker.getInstance().clearMsgsList();
            }

            // Example: three messages from two peers give a set of size 2. The text becomes the
            // first sender's name, " : " and the preview, and the title becomes the multi-message
            // title for 3, formatted from gcm_messages_title_1 because 3 is below 5. Three
            // messages from one peer keep that peer's name as the title.
            if (!NotificationButtonsChecker.getInstance().areNotificationsFromOneUser(NOTIFICATION_ACTION_TYPE_MESSAGE)) {
                text = subText + " : " + text;
                subText = getBigContentTitleForMultipleMessages(messagesUnreadCount);
            }

            // Tapping opens the chat activity with the notification flag, the first message's peer
            // id and its chat id.
            contentIntent = new Intent(App.getAppContext(), App.getActivity(ActivitySwitcher.ActivityType.CHAT));
            contentIntent.putExtra(CustomIntent.EXTRA_NOTIFICATION, true);
            contentIntent.putExtra(CustomIntent.EXTRA_PEER_ID, peerId);
            contentIntent.putExtra(CustomIntent.EXTRA_CHAT_ID, chatId);

            int ringerMode = App.getManagers().getHardware().getAudio().getRingerMode();
            Uri chatNotificationSound = App.getCustomizableLogicHelper().getChatNotificationSound();

            // Both effects need isForeground. Vibration additionally needs vibrate ringer mode;
            // sound needs a non-silent ringer and an idle conference manager. Example:
            // isForeground true in normal ringer mode outside a call plays sound without
            // vibrating.
            boolean vibrate = isForeground && ringerMode == AudioManager.RINGER_MODE_VIBRATE;
            boolean playSound = isForeground && (ringerMode != AudioManager.RINGER_MODE_SILENT)
                    && getConferenceManager().isIdle();
            Bitmap bitmapIcon = getPeerNotifyBigIcon(peerId);
            // When a chat notification is already tracked, its id is passed back so the new holder
            // replaces the shown one, with the unread count as the number. Buttons use the normal
            // type, so the intent list has both entries getActions indexes.
            if (this.chatNotify != null) {
                this.chatNotify.updateNumber(messagesUnreadCount);
                this.chatNotify = notifHelper.createNotification(this.chatNotify.id,
                        contentIntent,
                        getChatNotifyDeleteIntent(),
                        getIconId(StatusBarResources.StatusBarResource.MSG),
                        getBigIconId(StatusBarResources.StatusBarResource.MSG),
                        bitmapIcon,
                        tickerText,
                        subText,
                        text,
                        false,
                        playSound,
                        vibrate,
                        chatNotificationSound,
                        0,
                        messagesUnreadCount,
                        subText,
                        subTexts,
                        getActions(NOTIFICATION_ACTION_TYPE_MESSAGE, peerId, this.chatNotify.id, NOTIFICATION_TYPE_NORMAL),
                        setNotificationPriority(NotificationsStorage.isHeadsUp))
                ;
                notifHelper.notify(this.chatNotify);
                if (App.getConfig().isDebug) {
                    Log.e(TAG, "UPDATE chat notification. title = " + subText + " message = " + text);
                }
            } else {
                // First chat notification: a fresh id from NotifyHelper, which getActions also
                // puts into the button intents.
                notifId = NotifyHelper.getInstance().generateNotificationId();
                this.chatNotify = notifHelper.createNotification(notifId,
                        contentIntent,
                        getChatNotifyDeleteIntent(),
                        getIconId(StatusBarResources.StatusBarResource.MSG),
                        getBigIconId(StatusBarResources.StatusBarResource.MSG),
                        bitmapIcon,
                        tickerText,
                        subText,
                        text,
                        false,
                        playSound,
                        vibrate,
                        chatNotificationSound,
                        0,
                        messagesUnreadCount,
                        subText,
                        subTexts,
                        getActions(NOTIFICATION_ACTION_TYPE_MESSAGE, peerId, notifId, NOTIFICATION_TYPE_NORMAL),
                        setNotificationPriority(NotificationsStorage.isHeadsUp));
                notifHelper.notify(this.chatNotify);
                if (App.getConfig().isDebug) {
                    Log.e(TAG, "CREATE chat notification. title = " + subText + " message = " + text);
                }
            }
        }
    }


    @Override
    public void updatePeerAddedNotify(HashSet<String> newContacts) {
        if (getConnectionChangesHandler().getLoginState() != AppLoginState.LOGGED_IN) {
            return;
        }

        HashSet<String> mergedContacts = new HashSet<>();
        ArrayList<String> peerList = new ArrayList<>();

        if (this.addedContactsNotify != null) {
            // The cast holds because only this method sets the tag, always to the merged HashSet.
            HashSet<String> notifySet = (HashSet<String>) this.addedContactsNotify.getTag();
            if (notifySet != null) {
                mergedContacts.addAll(notifySet);
            }
        }
        mergedContacts.addAll(newContacts);


        final int displayedContacts = mergedContacts.size();

        // An empty merge, meaning no previous tag and an empty argument, cancels the notification.
        if (displayedContacts == 0) {
            clearPeerAddedNotify();
        } else {
            peerList.addAll(mergedContacts);

            // First id in the HashSet's iteration order, not the order of arrival.
            final String lastId = peerList.get(0);
            String iconUserTitle = null;
            String tickerText = null;

            StringBuilder contentText = new StringBuilder();
            List<String> peersLines = new ArrayList<>();
            List<String> displayNameList = new ArrayList<>();

            for (String id : peerList) {
                // getDisplayName throws IllegalArgumentException for an id without a name, which
                // aborts the whole update.
                final String displayName = getDisplayName(id);
                peersLines.add(getResources().getString(R.string.added_contact) + " " + displayName);
                displayNameList.add(displayName);
            }

            // After sorting, index 0 is the name lowest in String order; it is the one named in
            // the single-contact text.
            Collections.sort(displayNameList);

            final String lastDisplayName = displayNameList.get(0);
            Bitmap bitmapIcon = null;

            Intent contentIntent = null;

            // A single contact opens that user's profile with the user's avatar. Several contacts
            // open the address-book tab with the generic new-contact icon and a comma-separated
            // list of all names.
            if (displayedContacts == 1) {
                contentIntent = new Intent(App.getAppContext(), App.getActivity(ActivitySwitcher.ActivityType.USER_PROFILE));
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                contentIntent.putExtra(CustomIntent.EXTRA_PEER_ID, lastId);
                bitmapIcon = getPeerNotifyBigIcon(peerList.get(0));

                tickerText = getString(R.string.one_new_contact_added);
                iconUserTitle = tickerText;
                contentText.append(getResources().getString(R.string.has_joined_you_in_trueconf, lastDisplayName));
            } else {
                contentIntent = new Intent(App.getAppContext(),
                        App.getActivity(ActivitySwitcher.ActivityType.CONTACT_TABS));
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contentIntent.setAction(CustomIntent.ACTION_OPEN_CONTACT_TAB);
                contentIntent.putExtra(getString(R.string.extra_activity_for_open_state),
                        ContactTab.AddressBook.toInt());
                contentIntent.putExtra(getString(R.string.extra_notification_type),
                        NotifyType.NEW_CONTACTS_ADDED.ordinal());
                contentIntent.putExtra(CustomIntent.EXTRA_PEER_ID, lastId);
                bitmapIcon = BitmapFactory.decodeResource(getResources(),
                        getBigIconId(StatusBarResources.StatusBarResource.NEW_CONTACT_ADDED));

                iconUserTitle = getString(R.string.added_new_contacts_val2);
                // Example: names [Ann, Bob] become "Ann,Bob", followed by a space and the joined
                // text.
                for (int i = 0; i < displayedContacts; i++) {
                    contentText.append(displayNameList.get(i));
                    if (i < displayedContacts - 1) {
                        contentText.append(",");
                    }
                }
                contentText.append(" ");
                contentText.append(getString(R.string.joined_you_in_trueconf));
                tickerText = iconUserTitle;
            }

            String text = contentText.toString();

            int ringerMode = App.getManagers().getHardware().getAudio().getRingerMode();

            // Unlike the chat notification, sound and vibration here depend only on the ringer
            // mode.
            boolean vibrate = ringerMode == AudioManager.RINGER_MODE_VIBRATE;
            boolean playSound = ringerMode != AudioManager.RINGER_MODE_SILENT;

            // The update path keeps the id and stores the merged set as the tag before rebuilding.
            // It passes the action-bar text color, while the create path passes 0.
            if (this.addedContactsNotify != null) {
                this.addedContactsNotify.updateNumber(displayedContacts);
                this.addedContactsNotify.setTag(mergedContacts);

                int color = getResources().getColor(R.color.ActionBarTextColor);
                this.addedContactsNotify = notifHelper.createNotification(
                        this.addedContactsNotify.id,
                        contentIntent,
                        getNewContactNotifyDeleteIntent(),
                        getIconId(StatusBarResources.StatusBarResource.NEW_CONTACT_ADDED),
                        getBigIconId(StatusBarResources.StatusBarResource.NEW_CONTACT_ADDED),
                        bitmapIcon,
                        tickerText,
                        iconUserTitle,
                        text,
                        true, // useAutoCancel
                        playSound,
                        vibrate,
                        color,
                        displayedContacts,
                        iconUserTitle, // bigContentTitle
                        peersLines,
                        null,
                        0);
                notifHelper.notify(this.addedContactsNotify);
            } else {
                this.addedContactsNotify = notifHelper.createNotification(
                        contentIntent,
                        getNewContactNotifyDeleteIntent(),
                        getIconId(StatusBarResources.StatusBarResource.NEW_CONTACT_ADDED),
                        getBigIconId(StatusBarResources.StatusBarResource.NEW_CONTACT_ADDED),
                        bitmapIcon,
                        tickerText,
                        iconUserTitle,
                        text,
                        true, // useAutoCancel
                        playSound,
                        vibrate,
                        0, // color
                        displayedContacts,
                        iconUserTitle, // bigContentTitle
                        peersLines,
                        null,
                        0);
                // The tag goes on the new holder so the next call can merge with it.
                this.addedContactsNotify.setTag(mergedContacts);
                notifHelper.notify(this.addedContactsNotify);
            }
        }
    }


    @Override
    public void updateSentMessagesNotify(List<ChatMessage> receivedMessages) {
        if (receivedMessages != null && !receivedMessages.isEmpty()) {
            String title = getString(R.string.messages_were_delivered_to_users) + ":";

            Set<String> interlocutorsSet = new HashSet<>();
            StringBuilder contentText = new StringBuilder();
            List<String> names = new ArrayList<>();

            for (ChatMessage item : receivedMessages) {
                if (interlocutorsSet.add(item.interlocutor)) {
                    if (contentText.length() > 0) {
                        contentText.append("\n");
                    }
                    // An empty or null JNI display name falls back to the raw interlocutor id.
                    String displayName = App.getManagers().getAppLogic().getJniManager().GetDisplayName(item.interlocutor);
                    if (displayName == null || displayName.equals("")) {
                        displayName = item.interlocutor;
                    }
                    contentText.append(displayName);
                    names.add(displayName);
                }
            }

            int displayedContacts = names.size();
            final String text = contentText.toString();
            Intent contentIntent;

            // With one recipient every message shares the interlocutor, so the first message's id
            // names the chat to open.
            if (displayedContacts == 1) {
                final String peer = receivedMessages.get(0).interlocutor;
                contentIntent = new Intent(App.getAppContext(), App
                        .getActivity(ActivitySwitcher.ActivityType.CHAT));
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                contentIntent.putExtra(CustomIntent.EXTRA_PEER_ID, peer);
            } else {
                contentIntent = new Intent(App.getAppContext(),
                        App.getActivity(ActivitySwitcher.ActivityType.CONTACT_TABS));
                contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                contentIntent.setAction(CustomIntent.ACTION_OPEN_CONTACT_TAB);
                contentIntent.putExtra(getString(R.string.extra_activity_for_open_state),
                        ContactTab.Chats.toInt());
            }

            int ringerMode = App.getManagers().getHardware().getAudio().getRingerMode();
            Uri chatNotificationSound = App.getCustomizableLogicHelper().getChatNotificationSound();

            boolean vibrate = ringerMode == AudioManager.RINGER_MODE_VIBRATE;
            boolean playSound = ringerMode != AudioManager.RINGER_MODE_SILENT;

            // Reuses the tracked id when present. Unlike the other update methods, notify is
            // issued once after both branches.
            if (this.sentMessagesNotify != null) {
                this.sentMessagesNotify.updateNumber(displayedContacts);
                this.sentMessagesNotify = notifHelper.createNotification(
                        this.sentMessagesNotify.id,
                        contentIntent,
                        getChatNotifyDeleteIntent(),
                        getIconId(StatusBarResources.StatusBarResource.MSG),
                        getBigIconId(StatusBarResources.StatusBarResource.MSG),
                        null,
                        title,
                        title,
                        text,
                        true, // useAutoCancel
                        playSound,
                        vibrate,
                        chatNotificationSound,
                        0, // color
                        displayedContacts,
                        title,
                        names,
                        null,
                        0);
            } else {
                this.sentMessagesNotify = notifHelper.createNotification(
                        contentIntent,
                        getChatNotifyDeleteIntent(),
                        getIconId(StatusBarResources.StatusBarResource.MSG),
                        getBigIconId(StatusBarResources.StatusBarResource.MSG),
                        null,
                        title,
                        title,
                        text,
                        true, // useAutoCancel
                        playSound,
                        vibrate,
                        chatNotificationSound,
                        0, // color
                        displayedContacts,
                        title,
                        names,
                        null,
                        0);
            }

            notifHelper.notify(this.sentMessagesNotify);
        } else {
            clearSentMessagesNotify();
        }
    }

    @Override
    public String getBigContentTitleForMultipleMessages(int messagesUnreadCount) {
        return (messagesUnreadCount >= 5) ?
                getString(R.string.gcm_messages_title_2, messagesUnreadCount) :
                getString(R.string.gcm_messages_title_1, messagesUnreadCount);
    }

    @Override
    public void clearAllCameBackNotify() {
        clearNotify(NotifyType.PLACE_CALL_CAME_BACK);
        clearNotify(NotifyType.RECEIVE_CALL_CAME_BACK);
    }

    @Override
    public void clearAllCallHistoryNotify() {
        clear(this.callHistoryNotify);
        this.callHistoryNotify = null;
    }

    @Override
    public void clearPeerAddedNotify() {
        clear(this.addedContactsNotify);
        this.addedContactsNotify = null;
    }

    @Override
    public void clearSentMessagesNotify() {
        clear(this.sentMessagesNotify);
        this.sentMessagesNotify = null;
    }

    /**
     * Unlike the chat and delivered-message paths, there is no fallback to the id: an empty or
     * null JNI name throws IllegalArgumentException, which updatePeerAddedNotify does not catch.
     */
    private String getDisplayName(String id) {
        String displayName = getJniManager().GetDisplayName(id);
        if (TextUtils.isEmpty(displayName))
            throw new IllegalArgumentException("displayName = " + displayName);
        return displayName;
    }

    /**
     * Initialization-on-demand holder: the JVM creates HOLDER_INSTANCE once, when getInstance
     * first touches this class.
     */
    private static class SingletonHolder {
        public static final NotificationsStorage HOLDER_INSTANCE = new NotificationsStorage();
    }

}
