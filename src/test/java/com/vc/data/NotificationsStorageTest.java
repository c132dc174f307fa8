/*
 * Robolectric tests for the NotificationsStorage singleton. Each test feeds it peers and logins
 * through the JniMethods server stubs, chat rows written straight into the messages table, or
 * direct calls. It then reads the rows back from NotificationManager and checks titles, texts,
 * inbox lines, counts, action titles and the activity each intent opens. The singleton and the
 * stubs outlive a test, so setUp waits for the app's start work and resets the engine, rows, chat
 * blocks, both button-checker lists and the started-service record. Only then does it add the two
 * peers the tests name.
 */
package com.vc.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.vc.TestSupport;
import com.vc.app.App;
import com.vc.data.NotificationsStorage.NotificationButtonsChecker;
import com.vc.data.NotificationsStorage.NotifyType;
import com.vc.data.chat.ChatMessage;
import com.vc.gui.activities.Call;
import com.vc.gui.activities.Chat;
import com.vc.gui.activities.ContactTabs;
import com.vc.gui.activities.Login;
import com.vc.gui.activities.UserProfile;
import com.vc.intent.CustomIntent;
import com.vc.jnilib.JniMethods;
import com.vc.service.AppNotificationService;
import com.vc.service.CleanerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsStorageTest {
    /**
     * One shared instance for every test, so any row or block it holds carries over unless setUp
     * clears it.
     */
    private final NotificationsStorage storage = NotificationsStorage.getInstance();

    @Before
    public void setUp() throws Exception {
        // Waiting first keeps start work queued by App.onCreate from posting rows or starting
        // services after the resets below.
        TestSupport.awaitAppStates();
        JniMethods.ServerReset();
        storage.clearAll();
        storage.unBlockAllChatNotify();
        NotificationButtonsChecker.getInstance().clearMsgsList();
        NotificationButtonsChecker.getInstance().clearCallsList();
        // Cleared so that getNextStartedService in the app-state test returns only the intents its
        // own calls start.
        shadowOf((Application) storage.getBaseContext()).clearStartedServices();
        // Display names Bob for p1 and Ann for p2 are what the titles, texts and lines below
        // expect.
        JniMethods.ServerAddPeer("p1", "Bob", null);
        JniMethods.ServerAddPeer("p2", "Ann", null);
    }

    @After
    public void tearDown() {
        // A static flag: left true, it would strip the incoming-call buttons in later tests, as
        // the button-rules test shows.
        Call.STATE_CONFERENCE_ROOM_CREATED = false;
    }

    private static StatusBarNotification[] rows() {
        return ((NotificationManager) App.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE))
                .getActiveNotifications();
    }

    private static Notification onlyRow() {
        // Asserting exactly one row first makes a duplicated or missing row fail here, rather than
        // letting the test read the wrong one.
        assertEquals(1, rows().length);
        return rows()[0].getNotification();
    }

    private static String opens(PendingIntent intent) {
        // Robolectric keeps the Intent a PendingIntent wraps; its component's class name tells
        // which activity a tap opens.
        return shadowOf(intent).getSavedIntent().getComponent().getClassName();
    }

    private static String text(Notification row, String key) {
        // String.valueOf turns a missing extra into the text null, so a wrong key fails an
        // equality check instead of throwing.
        return String.valueOf(row.extras.getCharSequence(key));
    }

    private static List<String> lines(Notification row) {
        List<String> lines = new ArrayList<>();
        // A row without inbox-style lines has no EXTRA_TEXT_LINES, and the loop then throws
        // NullPointerException, failing the test.
        for (CharSequence line : row.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)) {
            lines.add(line.toString());
        }
        return lines;
    }

    private static List<String> titles(Notification.Action[] actions) {
        List<String> titles = new ArrayList<>();
        // A row with no buttons has null actions; it is read as an empty list so titles can still
        // be compared to a list.
        for (Notification.Action action : actions == null ? new Notification.Action[0] : actions) {
            titles.add(String.valueOf(action.title));
        }
        return titles;
    }

    private static List<String> titles(List<NotificationCompat.Action> actions) {
        List<String> titles = new ArrayList<>();
        for (NotificationCompat.Action action : actions) {
            titles.add(String.valueOf(action.title));
        }
        return titles;
    }

    /**
     * Writes one row straight into the chat database without is_read; the chat tests treat such
     * rows as unread until they set is_read to 1. multi is 1 for a message to a group and 0 for a
     * one-to-one chat.
     */
    private static void message(String account, String interlocutor, String chatId, String text, int time, int multi) {
        App.getManagers().getData().getChatDbManager().getWritableDatabase().execSQL(
                "INSERT INTO messages(account, interlocutor, chat_id, message, time, is_multi_recipient) VALUES (?,?,?,?,?,?)",
                new Object[]{account, interlocutor, chatId, text, time, multi});
    }

    private static ChatMessage sent(String interlocutor) {
        ChatMessage message = new ChatMessage();
        message.interlocutor = interlocutor;
        return message;
    }

    @Test
    public void createNotifyPostsCallAndLogoutRows() {
        // Two rows of the same type share one slot: the second replaces the first, so only the
        // title second is left.
        storage.createNotify(NotifyType.PLACE_CALL_CAME_BACK, "first", "text", "ticker", null);
        storage.createNotify(NotifyType.PLACE_CALL_CAME_BACK, "second", "text", "ticker", null);
        assertEquals("second", text(onlyRow(), Notification.EXTRA_TITLE));
        assertEquals(Call.class.getName(), opens(onlyRow().contentIntent));
        // A different came-back type adds a second row, while CALL_HISTORY and NEW_CONTACTS_ADDED
        // post nothing through createNotify, so the count stays at 2.
        storage.createNotify(NotifyType.RECEIVE_CALL_CAME_BACK, "back", "text", "ticker", null);
        storage.createNotify(NotifyType.CALL_HISTORY, "none", "text", "ticker", null);
        storage.createNotify(NotifyType.NEW_CONTACTS_ADDED, "none", "text", "ticker", null);
        assertEquals(2, rows().length);
        // Clearing both came-back rows leaves room for the logout row to be the only one, so
        // onlyRow can check that it opens Login.
        storage.clearAllCameBackNotify();
        storage.createNotify(NotifyType.LOGOUT, "logout", "text", "ticker", null);
        assertEquals(Login.class.getName(), opens(onlyRow().contentIntent));
        storage.clearNotify(NotifyType.LOGOUT);
        assertEquals(0, rows().length);
    }

    @Test
    public void chatRowShowsUnreadMessagesOfTheAccount() {
        JniMethods.ServerLogin("me@server");
        // 120 characters shows the content text cut to its first 100 characters plus ..., while
        // the inbox line keeps all 120.
        char[] longText = new char[120];
        Arrays.fill(longText, 'a');
        message("me@server", "p2", "p2", new String(longText), 1, 0);
        // A message stored for a different account must not appear in the row of me@server.
        message("other@server", "p1", "p1", "not mine", 2, 0);
        storage.updateChatNotify();
        Notification row = onlyRow();
        // Kept to prove that the later update rewrites this same row rather than posting a new
        // one.
        int id = rows()[0].getId();
        assertEquals("Ann", text(row, Notification.EXTRA_TITLE));
        assertEquals(new String(longText, 0, 100) + "...", text(row, Notification.EXTRA_TEXT));
        assertEquals(Arrays.asList("Ann: " + new String(longText)), lines(row));
        assertEquals(1, row.number);
        // With one sender the row offers both Reply and Call back.
        assertEquals(Arrays.asList("Reply", "Call back"), titles(row.actions));
        assertEquals(Chat.class.getName(), opens(row.contentIntent));
        // A plain update, without the true argument, neither sounds nor vibrates.
        assertEquals(0, row.defaults);

        ((AudioManager) App.getAppContext().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        message("me@server", "p1", "p1", "hello", 3, 0);
        // With the ringer just set to vibrate, the alerting update uses DEFAULT_VIBRATE and still
        // attaches a sound.
        storage.updateChatNotify(true);
        row = onlyRow();
        assertEquals(Notification.DEFAULT_VIBRATE, row.defaults);
        assertNotNull(row.sound);
        assertEquals(id, rows()[0].getId());
        // Two senders: the title becomes a count, the lines follow message time (Ann at 1 before
        // Bob at 3), and Call back is dropped.
        assertEquals("2 new messages", text(row, Notification.EXTRA_TITLE));
        assertEquals(Arrays.asList("Ann: " + new String(longText), "Bob: hello"), lines(row));
        assertEquals(2, row.number);
        assertEquals(Arrays.asList("Reply"), titles(row.actions));

        // Once no message is unread, the update removes the row instead of leaving it empty.
        App.getManagers().getData().getChatDbManager().getWritableDatabase().execSQL("UPDATE messages SET is_read = 1");
        storage.updateChatNotify();
        assertEquals(0, rows().length);
    }

    @Test
    public void chatRowAddsGroupMessagesAndLeavesBlockedOut() {
        JniMethods.ServerLogin("me@server");
        // Starts conference sid named Team; the message whose chat_id is sid is shown under that
        // name.
        JniMethods.ServerStartConference("sid", "Team", true);
        message("me@server", "p1", "sid", "to all", 1, 1);
        message("me@server", "p2", "p2", "hi", 2, 0);
        // Blocking p1 does not hide the group message p1 sent, since that message is listed under
        // its chat, Team.
        storage.blockChatNotify("p1");
        storage.updateChatNotify();
        Notification row = onlyRow();
        assertEquals("Team", text(row, Notification.EXTRA_TITLE));
        assertEquals(Arrays.asList("Team: to all", "Ann: hi"), lines(row));
        assertEquals(Arrays.asList("Reply"), titles(row.actions));

        // Blocking the chat id removes the group message; blocking the last sender then leaves
        // nothing unread and no row.
        storage.blockChatNotify("sid");
        storage.updateChatNotify();
        assertEquals(Arrays.asList("Ann: hi"), lines(onlyRow()));
        storage.blockChatNotify("p2");
        storage.updateChatNotify();
        assertEquals(0, rows().length);
    }

    @Test
    public void peerAddedRowMergesContactsWhileLoggedIn() {
        storage.updatePeerAddedNotify(new HashSet<>(Arrays.asList("p1")));
        assertEquals(0, rows().length);

        JniMethods.ServerLogin("me@server");
        storage.updatePeerAddedNotify(new HashSet<>(Arrays.asList("p1")));
        Notification row = onlyRow();
        int id = rows()[0].getId();
        // One contact: the text names the person, and a tap opens that person's profile.
        assertEquals("Bob has joined you here", text(row, Notification.EXTRA_TEXT));
        assertEquals(UserProfile.class.getName(), opens(row.contentIntent));

        // A second call with two contacts rewrites the same row: names joined by a comma, count 2,
        // and a tap now opens the contact list.
        storage.updatePeerAddedNotify(new HashSet<>(Arrays.asList("p1", "p2")));
        row = onlyRow();
        assertEquals(id, rows()[0].getId());
        assertEquals("Ann,Bob joined you here", text(row, Notification.EXTRA_TEXT));
        assertEquals(2, row.number);
        assertEquals(ContactTabs.class.getName(), opens(row.contentIntent));

        Intent delete = shadowOf(row.deleteIntent).getSavedIntent();
        assertEquals(CustomIntent.ACTION_CLEAR_NEW_CONTACT_NOTIFICATION_ROW, delete.getAction());
        // Running CleanerService with the delete intent, as dismissing the row would, removes it
        // and forgets the merged contacts, so the next update counts 1.
        Robolectric.buildService(CleanerService.class, delete).create().startCommand(0, 1);
        assertEquals(0, rows().length);
        storage.updatePeerAddedNotify(new HashSet<>(Arrays.asList("p2")));
        assertEquals(1, onlyRow().number);
        // An id with no known peer throws IllegalArgumentException here.
        assertThrows(IllegalArgumentException.class,
                () -> storage.updatePeerAddedNotify(new HashSet<>(Arrays.asList("unknown"))));
    }

    @Test
    public void sentMessagesRowListsEachRecipientOnce() {
        // The same recipient given twice yields a single line.
        storage.updateSentMessagesNotify(Arrays.asList(sent("p2"), sent("p2")));
        Notification row = onlyRow();
        int id = rows()[0].getId();
        assertEquals(Arrays.asList("Ann"), lines(row));
        assertEquals(Chat.class.getName(), opens(row.contentIntent));

        // An unknown recipient is listed by its raw id; with two recipients the same row shows
        // count 2 and opens the contact list rather than one chat.
        storage.updateSentMessagesNotify(Arrays.asList(sent("p2"), sent("unknown")));
        row = onlyRow();
        assertEquals(id, rows()[0].getId());
        assertEquals(Arrays.asList("Ann", "unknown"), lines(row));
        assertEquals(2, row.number);
        assertEquals(ContactTabs.class.getName(), opens(row.contentIntent));

        // An empty list removes the row, and so does null.
        storage.updateSentMessagesNotify(new ArrayList<>());
        assertEquals(0, rows().length);
        storage.updateSentMessagesNotify(Arrays.asList(sent("p2")));
        storage.updateSentMessagesNotify(null);
        assertEquals(0, rows().length);
    }

    @Test
    public void appStateRowFollowsTheService() {
        // Each call starts AppNotificationService, foreground then background, and the shadow
        // hands the intents back in that order.
        storage.updateAppStateNotify();
        storage.stopAppStateNotify();
        Application context = (Application) storage.getBaseContext();
        Intent foreground = shadowOf(context).getNextStartedService();
        Intent background = shadowOf(context).getNextStartedService();
        assertEquals(CustomIntent.ACTION_START_SERVICE_FOREGROUND, foreground.getAction());
        assertEquals(CustomIntent.ACTION_START_SERVICE_BACKGROUND, background.getAction());
        assertEquals(AppNotificationService.class.getName(), background.getComponent().getClassName());

        // Replaying the recorded intents into the service shows that the foreground one posts a
        // foreground row and the background one stops foreground mode.
        ServiceController<AppNotificationService> service =
                Robolectric.buildService(AppNotificationService.class, foreground).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.withIntent(background).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void actionsFollowTheButtonRules() {
        // getActions takes the action type, the peer, the notification id and the notification
        // type; an incoming call gets Answer and Reject.
        String type = NotificationsStorage.NOTIFICATION_TYPE_INCOMING_CALL;
        assertEquals(Arrays.asList("Answer", "Reject"), titles(storage.getActions(type, "p1", 5, type)));
        // Once a conference room is created, incoming calls get no buttons at all.
        Call.STATE_CONFERENCE_ROOM_CREATED = true;
        assertEquals(0, storage.getActions(type, "p1", 5, type).size());
        // The app-status type, spelled as the constant is, gives a single Clear button.
        assertEquals(Arrays.asList("Clear"),
                titles(storage.getActions(NotificationsStorage.NOTIFICAITON_ACTION_APP_STATUS, "p1", 5, type)));

        String message = NotificationsStorage.NOTIFICATION_ACTION_TYPE_MESSAGE;
        assertEquals(Arrays.asList("Reply", "Call back"), titles(storage.getActions(message, "p1", 5, type)));
        // With these peers in the checker's message list, Call back is left out.
        NotificationButtonsChecker.getInstance().addPeersToMsgsList(new HashSet<>(Arrays.asList("p1", "p2")));
        assertEquals(Arrays.asList("Reply"), titles(storage.getActions(message, "p1", 5, type)));
        NotificationButtonsChecker.getInstance().clearMsgsList();
        // A running conference also leaves only Reply.
        JniMethods.ServerStartConference("sid", "Team", false);
        List<NotificationCompat.Action> reply = storage.getActions(message, "p1", 5, type);
        assertEquals(Arrays.asList("Reply"), titles(reply));
        // The reply intent carries the peer under the message-type key and the notification id
        // passed in, here 5.
        Intent replyIntent = shadowOf(reply.get(0).actionIntent).getSavedIntent();
        assertEquals("p1", replyIntent.getStringExtra(message));
        assertEquals(5, replyIntent.getIntExtra(NotificationsStorage.EXTRA_NOTIFICATION_ID, 0));

        String callBack = NotificationsStorage.NOTIFICATION_ACTION_TYPE_CALL_BACK;
        String normal = NotificationsStorage.NOTIFICATION_TYPE_NORMAL;
        // On a normal row Call back appears only once the peer is in callsPeerList; a push row
        // labels that same button Call.
        assertEquals(Arrays.asList("Chat"), titles(storage.getActions(callBack, "p1", 5, normal)));
        NotificationButtonsChecker.getInstance().callsPeerList.add("p1");
        assertEquals(Arrays.asList("Call back", "Chat"), titles(storage.getActions(callBack, "p1", 5, normal)));
        assertEquals(Arrays.asList("Call", "Chat"),
                titles(storage.getActions(callBack, "p1", 5, NotificationsStorage.NOTIFICATION_TYPE_PUSH)));
    }
}
