/*
 * Queries a content provider for an identifier string and hands it to an IdProvider.IdCallback.
 * queryProvider runs the query with a single selection argument, and readCursorValue pulls the id
 * from the named column of the first row. The callback runs only when the query and the read
 * finish without throwing. The cursor is closed whether or not they succeed.
 */
package app.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

/**
 * Reads an identifier from a content provider.
 */
public class ProviderQueryWithCallback {

    private final Context context;

    public ProviderQueryWithCallback(Context context) {
        this.context = context;
    }

    public void queryProvider(IdProvider.IdCallback callback) {
        String id = null;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{}), 0);
        } catch (Exception e) {
            // The lookup result is not used; failures are ignored.
        }

        Uri contentUri = Uri.parse((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}), new byte[]{}));
        Cursor cursor = null;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // Projection, selection and sort order are all null; only one selection argument is
            // passed. A null cursor yields a null id, which is still delivered to the callback.
            cursor = contentResolver.query(contentUri, null, null, new String[]{
                    (String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{})}, null);
            id = readCursorValue(cursor);
            // With a null callback the id is read and dropped. An exception thrown inside
            // onIdLoaded is swallowed by the catch below.
            if (callback != null) {
                callback.onIdLoaded(id);
            }
        } catch (Throwable t) {
            // Any failure of the query is ignored.
        } finally {
            // Closing in finally releases the cursor on both the success path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the string in the named column of the current first row, or null when the cursor is
     * null or closed, or when the column index check fails.
     */
    private String readCursorValue(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        if (cursor.isClosed()) {
            return null;
        }
        cursor.moveToFirst();
        String id = null;
        int index = cursor.getColumnIndex((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}), new byte[]{}));
        // The test is index > 0, so a column at index 0 is treated like a missing column (-1) and
        // id stays null.
        if (index > 0) {
            id = cursor.getString(index);
        }
        index = cursor.getColumnIndex((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}), new byte[]{}));
        if (index > 0) {
            cursor.getInt(index);
        }
        index = cursor.getColumnIndex((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L,
                decrypt_string.decrypt(new int[]{}), new byte[]{}));
        if (index > 0) {
            cursor.getLong(index);
        }
        return id;
    }
}
