/*
 * Opens a SQLite database that holds chat messages and opened chats, and creates both tables the
 * first time it is opened. Both notify queries share one SELECT prefix and the private query
 * helper, which maps each row to a ChatMessage by column position. Because of this, the prefix's
 * column order and the indexes used in query must change together. openChat upserts a row into
 * chats, keyed by account and chat id.
 */
package com.vc.data.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vc.data.enums.NotifyVisibilityType;

import java.util.ArrayList;

/**
 * The chat database: messages, and the chats the user has opened.
 */
public class ChatDbManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "chat.db";
    private static final int DB_VERSION = 1;

    /**
     * Flags are stored as 0/1 integers. A row inserted without them starts unread, one-to-one, and
     * with notify_visibility 'APP_AND_STATUS_BAR'.
     */
    private static final String CREATE_MESSAGES = "CREATE TABLE messages ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "account TEXT NOT NULL, "
            + "interlocutor TEXT, "
            + "chat_id TEXT, "
            + "message TEXT, "
            + "time INTEGER NOT NULL, "
            + "is_multi_recipient INTEGER NOT NULL DEFAULT 0, "
            + "is_read INTEGER NOT NULL DEFAULT 0, "
            + "notify_visibility TEXT NOT NULL DEFAULT 'APP_AND_STATUS_BAR')";
    /**
     * The composite primary key allows one row per account and chat_id; the same chat_id can still
     * appear under different accounts.
     */
    private static final String CREATE_CHATS = "CREATE TABLE chats ("
            + "account TEXT NOT NULL, "
            + "peer_id TEXT, "
            + "chat_id TEXT NOT NULL, "
            + "title TEXT, "
            + "PRIMARY KEY (account, chat_id))";
    /**
     * Ends with a space so a WHERE clause can be appended directly. Columns 0 to 4 are read by
     * index in query.
     */
    private static final String SELECT_MESSAGES = "SELECT interlocutor, chat_id, message, is_multi_recipient, time FROM messages ";

    public ChatDbManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_MESSAGES);
        db.execSQL(CREATE_CHATS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The unread one-to-one messages of the account to notify about.
     */
    public ArrayList<ChatMessage> getNotifyMessages(String account, NotifyVisibilityType visibility) {
        // One-to-one notifications are filtered by account. The enum's name() is compared with the
        // stored TEXT value.
        return query(SELECT_MESSAGES + "WHERE account = ? AND is_multi_recipient = 0 AND is_read = 0 AND notify_visibility = ?",
                account, visibility.name());
    }

    /**
     * The unread group messages of a conference's chat.
     */
    public ArrayList<ChatMessage> getGroupNotifyMessages(String conferenceSid, NotifyVisibilityType visibility) {
        // Group messages are selected by chat_id alone, with no account filter.
        return query(SELECT_MESSAGES + "WHERE chat_id = ? AND is_multi_recipient = 1 AND is_read = 0 AND notify_visibility = ?",
                conferenceSid, visibility.name());
    }

    /**
     * Records the chat as opened; its messages stay unread.
     */
    public void openChat(String account, String peerId, String chatId, String title) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("peer_id", peerId);
        values.put("chat_id", chatId);
        values.put("title", title);
        // With CONFLICT_REPLACE, opening the same account and chat_id again replaces the row
        // instead of failing on the primary key. For example, the title is updated to the new one.
        getWritableDatabase().insertWithOnConflict("chats", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private ArrayList<ChatMessage> query(String sql, String... args) {
        ArrayList<ChatMessage> messages = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws. No matching rows
        // gives an empty list, never null.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                ChatMessage message = new ChatMessage();
                message.interlocutor = cursor.getString(0);
                message.chatId = cursor.getString(1);
                message.message = cursor.getString(2);
                // Any nonzero stored value counts as a multi-recipient message.
                message.isMultiRecipient = cursor.getInt(3) != 0;
                message.time = cursor.getLong(4);
                messages.add(message);
            }
        }
        return messages;
    }
}
