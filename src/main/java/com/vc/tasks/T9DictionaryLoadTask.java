/*
 * Builds a T9 search dictionary from the device's phone contacts in the background. doInBackground
 * queries every phone row and skips repeated or unnormalisable numbers. It inserts each remaining
 * row as a SearchContact under every word of its display name and under its normalised number.
 * onPostExecute hands the trie, or null after any failure, to a weakly held listener on the UI
 * thread.
 */
package com.vc.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.vc.app.App;
import com.vc.data.struct.T9Trie;
import com.vc.model.ContactsManager;
import com.vc.model.ContactsManager.SearchContact;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.contacts.ContactNormalizer;
import com.vc.utils.contacts.DefaultCountry;
import com.vc.videochat.R;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class T9DictionaryLoadTask extends AsyncTask<Void, Void, T9Trie<ContactsManager.SearchContact>> {
    /**
     * The column indexes below follow PROJECTION order; the sort column in slot 5 is projected but
     * never read by index.
     */
    public interface ContactsPhonesQuery {
        
        final public static Uri CONTENT_URI = Phone.CONTENT_URI;
        @SuppressLint("InlinedApi")
        final public static String SORT_ORDER = 
        		   (OsVersionInfo.hasHoneycomb()) ? Phone.SORT_KEY_PRIMARY : Phone.DISPLAY_NAME_PRIMARY;
        
        @SuppressLint("InlinedApi")
        final public static String DISPLAY_NAME_COLUMN =
        		   (OsVersionInfo.hasHoneycomb()) ? Phone.DISPLAY_NAME_PRIMARY : Phone.DISPLAY_NAME;
        
        /**
         * Before Honeycomb, slot 3 repeats CONTACT_ID, which keeps PHOTO_THUMBNAIL_DATA at a valid
         * index; the value read there is then the contact id.
         */
        @SuppressLint("InlinedApi")
        final public static String[] PROJECTION = {
            Phone.CONTACT_ID,
            Phone.LOOKUP_KEY,
            DISPLAY_NAME_COLUMN,
            (OsVersionInfo.hasHoneycomb()) ? Phone.PHOTO_THUMBNAIL_URI : Phone.CONTACT_ID,
            Phone.NUMBER,
            SORT_ORDER,
        };
        
        /**
         * No selection, so every phone row is returned.
         */
        final public static String SELECTION = null;

        final public static int ID = 0;
        final public static int LOOKUP_KEY = 1;
        final public static int DISPLAY_NAME = 2;
        final public static int PHOTO_THUMBNAIL_DATA = 3;
        final public static int PHONE_NUMBER = 4;
        
    }
    
    private WeakReference<TaskListener> mTaskListenerRef;
    
    @Override
    protected T9Trie<SearchContact> doInBackground(Void... params) {
		Cursor cursor = null;
		try {
			final Context context = App.getAppContext();
			cursor = context.getContentResolver()
					.query(ContactsPhonesQuery.CONTENT_URI, ContactsPhonesQuery.PROJECTION,
						ContactsPhonesQuery.SELECTION, null, ContactsPhonesQuery.SORT_ORDER);
            final String alpha = context.getResources().getString(
                                                R.string.dialer_alphabet);
            final String localAlpha = context.getResources().getString(
                                                R.string.dialer_alphabet_local);
            final String digits = context.getResources().getString(
                                                R.string.dialer_digits);
			// The letter, local-letter and digit alphabets from resources are all registered with
			// the same "-" argument before any insert.
			T9Trie<ContactsManager.SearchContact> result = new T9Trie<>();
			result.addT9Alphabet(alpha, "-");
            result.addT9Alphabet(localAlpha, "-");
            result.addT9Alphabet(digits, "-");

            // Numbers are normalised against the user's country.
            final String localCountry = DefaultCountry.getUserCountry();
            // Deduplicates on the raw number string. The first row in sort order keeps a number
            // and later rows with the identical string are skipped, while the same number written
            // differently counts as new.
            Set<String> numbers = new HashSet<>();
            if (cursor.moveToFirst()) {
                do {
                    final String phoneNumber = cursor.getString(ContactsPhonesQuery.PHONE_NUMBER);
                    if (numbers.contains(phoneNumber)) {
                        continue;
                    }
                    numbers.add(phoneNumber);
                    
                    final String normalizedNumber = ContactNormalizer
                            .normalizeOrDropPhoneNumber(phoneNumber, localCountry, false);
                    // Rows whose number is dropped or reduced to empty are skipped, and their name
                    // words are not inserted either.
                    if (normalizedNumber == null || normalizedNumber.isEmpty()) {
                        continue;
                    }
                    
                    // A new SearchContact is made for each row, so a contact with two distinct
                    // numbers yields two items, each holding one number.
                    final SearchContact item = new SearchContact(cursor.getInt(ContactsPhonesQuery.ID));
                    final String displayName = cursor.getString(ContactsPhonesQuery.DISPLAY_NAME);
                    item.setDisplayName(displayName);
                    final String photoThumbnailUri = cursor.getString(ContactsPhonesQuery.PHOTO_THUMBNAIL_DATA);
                    item.setPhotoThumbnailUri(photoThumbnailUri);
                    final String contactKey = cursor.getString(ContactsPhonesQuery.LOOKUP_KEY);
                    item.setLookupKey(contactKey);
                    
                    // Splitting on single spaces leaves empty pieces for repeated spaces; "first
                    // last" gives "first", "", "last", and the empty piece is skipped.
                    String[] names = displayName.split(" ");
                    for (int i = 0; i < names.length; ++i) {
                        if (names[i] == null || names[i].isEmpty()) {
                            continue;
                        }
                        result.insert(names[i], item);
                    }
                    item.setHasPhoneNumber(true);
                    item.addPhoneNumber(normalizedNumber);
                    // The number is inserted only in its normalised form.
                    result.insert(normalizedNumber, item);
                } while (cursor.moveToNext());
            }
			return result;
		} catch (Exception e) {
		    // Any exception, including a null cursor or a null display name, makes the task return
		    // null, which the listener then receives.
		    Log.e(T9DictionaryLoadTask.class.getSimpleName(), "T9 dictionary load failed", e);
		    return null;
		} finally {
			// The cursor is closed on every path.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
    }
    
    @Override
    protected void onPostExecute(T9Trie<ContactsManager.SearchContact> result) {
        // Without a listener set, or once it has been collected, the result is dropped.
        if (mTaskListenerRef != null) {
            final TaskListener listener = mTaskListenerRef.get();
            if (listener != null) {
                listener.onT9DictionaryLoaded(result);
            }
        }
    }
    
    public interface TaskListener {
        public void onT9DictionaryLoaded(T9Trie<ContactsManager.SearchContact> contacts);
    }
    
    /**
     * Held weakly, so the caller must keep its own reference until the task finishes.
     */
    public void setTaskListener(TaskListener listener) {
        mTaskListenerRef = new WeakReference<>(listener);
    }
    
}
