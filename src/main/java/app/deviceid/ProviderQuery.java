/*
 * Reads one string value from a content provider. It parses a decoded URI, queries it with no
 * projection or selection, and returns the chosen column of the first row. It returns null when
 * the provider is absent, the cursor is empty or the read fails. Once a cursor is obtained, it is
 * closed on every path.
 */
package app.deviceid;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.common.decrypt_string;

public class ProviderQuery {
    private final Context context;
    public ProviderQuery(Context context) {
        this.context = context;
    }

    public String queryProviderValue() {
        String result = null;
        String authority = decrypt_string.decrypt(new int[]{});
        authority = (String) StringDecoder.decode(16777217, 0, 0L, authority, new byte[]{});
        Uri uri = Uri.parse(authority);

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    String columnName = decrypt_string.decrypt(new int[]{});
                    columnName = (String) StringDecoder.decode(16777217, 0, 0L, columnName, new byte[]{});
                    // getColumnIndex returns -1 for an unknown column. getString then throws, and
                    // the catch leaves result null.
                    int index = cursor.getColumnIndex(columnName);
                    result = cursor.getString(index);
                }
            } catch (Throwable t) {
                String tag = decrypt_string.decrypt(new int[]{});
                tag = (String) StringDecoder.decode(16777217, 0, 0L, tag, new byte[]{});
            } finally {
                try {
                    cursor.close();
                } catch (Throwable ignored) {}
            }
        }

        return result;
    }
}
