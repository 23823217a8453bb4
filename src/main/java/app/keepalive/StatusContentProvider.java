/*
 * Keeps one string in memory and uses getType as its read and write call; query, insert, delete
 * and update do nothing.
 */
package app.keepalive;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Answers StatusProvider through getType: "setstatus?v=..." keeps the value, "getstatus" returns it.
 */
public class StatusContentProvider extends ContentProvider {

    /**
     * Volatile because provider calls can arrive on different binder threads. It lives only in
     * this process and starts as null.
     */
    private volatile String status;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // A URI ending ".../setstatus?v=on" stores "on", or null when v is absent, and a later
        // ".../getstatus" returns it. Any other last segment returns null.
        if ("setstatus".equals(uri.getLastPathSegment())) {
            status = uri.getQueryParameter("v");
            return null;
        }
        return "getstatus".equals(uri.getLastPathSegment()) ? status : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
