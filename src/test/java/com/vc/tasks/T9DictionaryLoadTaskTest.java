/*
 * Checks that T9DictionaryLoadTask reads the phone's contacts from a provider registered under the
 * com.android.contacts authority. It expects them in a T9Trie under the keypad digits of each name
 * word and of the phone number with its formatting removed. The test registers
 * PhoneContactsProvider and runs the task. It then polls every 20 ms for up to 10 seconds, idling
 * the main looper, until onT9DictionaryLoaded stores the trie. ids turns a digit search into the
 * sorted set of matching contact ids.
 */
package com.vc.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.vc.TestSupport;
import com.vc.data.struct.T9Trie;
import com.vc.model.ContactsManager.SearchContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class T9DictionaryLoadTaskTest implements T9DictionaryLoadTask.TaskListener {
    /**
     * volatile so that the polling loop sees the trie as soon as the listener stores it.
     */
    private volatile T9Trie<SearchContact> loaded;

    @Override
    public void onT9DictionaryLoaded(T9Trie<SearchContact> contacts) {
        loaded = contacts;
    }

    /** The phone's contacts: id, lookup key, name, thumbnail, number, sort key (the task's PROJECTION order). */
    public static class PhoneContactsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Selection and sort order are ignored, and each query returns the same three rows,
            // with columns named by the projection the task passes.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {1, "k1", "John Smith", null, "(650) 253-0000", "John Smith"});
            cursor.addRow(new Object[] {2, "k2", "Mary Jones", null, "(650) 253-0000", "Mary Jones"});
            // Contacts 1 and 2 share one number, and contact 3's number, 12, is too short to count
            // as a phone number.
            cursor.addRow(new Object[] {3, "k3", "Bob Noise", null, "12", "Bob Noise"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static Set<Integer> ids(T9Trie<SearchContact> trie, String digits) {
        // The TreeSet collapses a contact found through several trie entries into one id.
        Set<Integer> ids = new TreeSet<>();
        for (SearchContact contact : trie.search(digits)) {
            ids.add(contact.getId());
        }
        return ids;
    }

    @Test
    public void indexesThePhoneContactsByNameWordsAndNormalisedNumber() throws Exception {
        TestSupport.awaitAppStates();
        Robolectric.setupContentProvider(PhoneContactsProvider.class, "com.android.contacts");
        T9DictionaryLoadTask task = new T9DictionaryLoadTask();
        task.setTaskListener(this);
        task.execute();
        long deadline = System.currentTimeMillis() + 10000;
        while (loaded == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(loaded);

        // On the keypad, 5646 spells JOHN and 76484 spells SMITH; 16502530000 is (650) 253-0000
        // with its punctuation removed and a leading 1 added.
        assertEquals(Collections.singleton(1), ids(loaded, "5646"));
        assertEquals(Collections.singleton(1), ids(loaded, "76484"));
        assertEquals(Collections.singleton(1), ids(loaded, "16502530000"));
        // 6279 spells MARY, so the dropped contact is missing from the name entries too, not only
        // from the shared number.
        assertEquals("a number already indexed drops the second contact", Collections.emptySet(), ids(loaded, "6279"));
        // 262 spells BOB, so the contact with number 12 is not indexed even under its name.
        assertEquals("not a phone number", Collections.emptySet(), ids(loaded, "262"));
    }
}
