/*
 * Queries a content provider at a decrypted URI and returns the string in one decrypted column of
 * the first row, as this reader's fetchOaid. A missing resolver and a null cursor both give the
 * same decrypted fallback string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public final class ContentProviderDeviceIdProvider extends TimedOaidReader {
    private Context context;

    ContentProviderDeviceIdProvider(Context context) {
        this.context = context;
    }


    @Override
    public final String fetchOaid() {
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{36379, 120, 116, 117, 111, 126, 117, 111, 33, 52, 52, 120, 116, 118, 53, 109, 114, 109, 116, 53, 109, 118, 104, 53, 82, 127, 75, 105, 116, 109, 114, 127, 126, 105, 52, 82, 127, 126, 117, 111, 114, 125, 114, 126, 105, 82, 127, 52, 84, 90, 82, 95}));
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            return decrypt_string.decrypt(new int[]{54893});
        }
        // Null projection, selection, arguments and sort order ask for every column and row. Only
        // the row reached by the single moveToNext is read, which is the first row.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String result = decrypt_string.decrypt(new int[]{54893});
        if (cursor != null) {
            cursor.moveToNext();
            result = cursor.getString(cursor.getColumnIndex(decrypt_string.decrypt(new int[]{37707, 61, 42, 39, 62, 46})));
            cursor.close();
        }
        return result;
    }
}
