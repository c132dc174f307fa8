// Stand-in for the Xamarin host's runtime provider (not available here): registers the application peers.
package mono;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class MonoRuntimeProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Only registers application peers here; unlike the Xamarin provider, which loads the Mono
        // runtime at startup, nothing is loaded.
        mono.android.app.ApplicationRegistration.registerApplications();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
