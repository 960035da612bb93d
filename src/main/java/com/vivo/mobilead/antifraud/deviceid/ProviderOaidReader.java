/*
 * Queries a content provider for an advertising identifier and reads one named column from the
 * first row of the cursor. Each stage has its own try block, and a failure in any of them returns
 * the default identifier.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public final class ProviderOaidReader extends TimedOaidReader {

    private Context context;

    ProviderOaidReader(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchOaid() {
        String oaid = decrypt_string.decrypt(new int[]{31917});
        String uriString = decrypt_string.decrypt(new int[]{63398, 197, 201, 200, 210, 195, 200, 210, 156, 137, 137, 197, 201, 203, 136, 203, 195, 207, 220, 211, 136, 192, 202, 223, 203, 195, 136, 201, 214, 195, 200, 207, 194, 213, 194, 205, 137});
        Uri uri;
        ContentResolver contentResolver;
        try {
            // Parsing the URI and getting the resolver are guarded separately, so a failure here
            // ends the method before any query.
            uri = Uri.parse(uriString);
            contentResolver = this.context.getContentResolver();
        } catch (Throwable th) {
            return oaid;
        }
        String selectionArg = decrypt_string.decrypt(new int[]{57922, 45, 35, 43, 38});
        Cursor cursor;
        try {
            String[] selectionArgs = new String[1];
            selectionArgs[0] = selectionArg;
            // A single selection argument is passed with no selection string, so its meaning rests
            // with the provider.
            cursor = contentResolver.query(uri, null, null, selectionArgs, null);
            if (cursor == null) {
                return oaid;
            }
            cursor.moveToFirst();
        } catch (Throwable th) {
            return oaid;
        }
        String columnName = decrypt_string.decrypt(new int[]{42356, 2, 21, 24, 1, 17});
        try {
            int columnIndex = cursor.getColumnIndex(columnName);
            // Only an index of zero or above is read; any other index leaves the default.
            String value = columnIndex >= 0 ? cursor.getString(columnIndex) : oaid;
            // The new value is assigned only after close returns. If close throws, the default is
            // returned instead of the read value.
            cursor.close();
            oaid = value;
        } catch (Throwable th) {
        }
        return oaid;
    }
}
