/*
 * Exposes content-provider-style operations that turn a Uri into SpHelper calls against
 * SharedPreferences. Each method splits the Uri path with a string from decrypt_string.decrypt,
 * treats piece 2 as the operation or value type and piece 3 as the key, and reads the prefs file
 * name from a query parameter. insert and update store one ContentValues entry through
 * SpHelper.saveValue. delete removes one key or clears the whole file. getType returns either a
 * key-existence flag or a stored value as text, and query returns every entry of a file as a
 * three-column MatrixCursor.
 */
package com.bytedance.sdk.component.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.sdk.component.prefs.ContextHolder;
import com.common.decrypt_string;

import java.util.Map;

public class SharedPrefsProvider {
    /**
     * Optional context set by setContext; while it is null, getContext falls back to
     * ContextHolder.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Resolved on every call, so a later setContext takes effect for all following operations.
     */
    private  Context getContext() {
        return this.context == null ? ContextHolder.getContext() : context;
    }

    public int delete(Uri uri, String str, String[] strArr) {
        // Precondition: the split must yield at least three pieces, or indexing piece 2 throws
        // ArrayIndexOutOfBoundsException.
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{8714, 37}));
        String str2 = split[2];
        // Path segment 2 selects the operation, segment 3 holds the key
        if (str2.equals(decrypt_string.decrypt(new int[]{33706, 201, 198, 207, 203, 196}))) {
            // The clear branch returns before piece 3 is read, so a clear path needs no key piece.
            SpHelper.clearAll(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{4746, 249, 250, 213, 236, 227, 230, 239, 213, 228, 235, 231, 239})));
            return 0;
        }
        // Removal runs only when the key is present; every branch returns 0, not a count of
        // removed rows.
        String str3 = split[3];
        if (SpHelper.hasKey(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{4746, 249, 250, 213, 236, 227, 230, 239, 213, 228, 235, 231, 239})), str3)) {
            SpHelper.removeValue(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{4746, 249, 250, 213, 236, 227, 230, 239, 213, 228, 235, 231, 239})), str3);
        }
        return 0;
    }

    public String getAuthority() {
        return decrypt_string.decrypt(new int[]{19724, 120, 83, 127, 124});
    }

    public String getType(Uri uri) {
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{19258, 21}));
        String str = split[2];
        String str2 = split[3];
        if (str.equals(decrypt_string.decrypt(new int[]{34370, 33, 45, 44, 54, 35, 43, 44}))) {
            // This branch calls ContextHolder.getContext() directly instead of getContext(), so a
            // context passed to setContext does not affect the existence check.
            return SpHelper.hasKey(ContextHolder.getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{63000, 107, 104, 71, 126, 113, 116, 125, 71, 118, 121, 117, 125})), str2) + decrypt_string.decrypt(new int[]{60770});
        }
        // Otherwise segment 2 names the value type to read
        return decrypt_string.decrypt(new int[]{60770}) + SpHelper.getStringValue(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{63000, 107, 104, 71, 126, 113, 116, 125, 71, 118, 121, 117, 125})), str2, str);
    }

    /**
     * Every path returns null. The stored object's runtime type decides which SharedPreferences
     * put call SpHelper makes, and piece 3 is the key.
     */
    public Uri insert(Uri uri, ContentValues contentValues) {
        if (contentValues == null) {
            return null;
        }
        String[] split = uri.getPath().split(decrypt_string.decrypt(new int[]{1044, 59}));
        String str = split[2];
        String str2 = split[3];
        // A ContentValues without this entry makes insert do nothing.
        Object obj = contentValues.get(decrypt_string.decrypt(new int[]{18956, 122, 109, 96, 121, 105}));
        if (obj == null) {
            return null;
        }
        SpHelper.saveValue(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{381, 14, 13, 34, 27, 20, 17, 24, 34, 19, 28, 16, 24})), str2, obj);
        return null;
    }

    public void init() {
    }

    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // A cursor is built only when piece 2 matches one operation name. Any other operation, or
        // a null map, returns null, and the projection, selection and sort arguments play no part.
        if (uri.getPath().split(decrypt_string.decrypt(new int[]{39899, 244}))[2].equals(decrypt_string.decrypt(new int[]{2904, 63, 61, 44, 7, 57, 52, 52}))) {
            // getAllValues reads the preferences directly, not SpHelper's cache, so the rows
            // reflect the stored file.
            Map<String, ?> allValues = SpHelper.getAllValues(getContext(), uri.getQueryParameter(decrypt_string.decrypt(new int[]{29917, 174, 173, 130, 187, 180, 177, 184, 130, 179, 188, 176, 184})));
            if (allValues != null) {
                // One row per entry: key, type name, value
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{decrypt_string.decrypt(new int[]{4116, 119, 97, 102, 103, 123, 102, 75, 122, 117, 121, 113}), decrypt_string.decrypt(new int[]{3765, 214, 192, 199, 198, 218, 199, 234, 193, 204, 197, 208}), decrypt_string.decrypt(new int[]{18642, 177, 167, 160, 161, 189, 160, 141, 164, 179, 190, 167, 183})});
                for (String str3 : allValues.keySet()) {
                    Object[] objArr = new Object[3];
                    objArr[0] = str3;
                    objArr[2] = allValues.get(str3);
                    // Column 1 gets a type name for Boolean, String, Integer, Long and Float; any
                    // other value type, such as a string set, leaves it null in the row.
                    if (objArr[2] instanceof Boolean) {
                        objArr[1] = decrypt_string.decrypt(new int[]{17400, 154, 151, 151, 148, 157, 153, 150});
                    } else if (objArr[2] instanceof String) {
                        objArr[1] = decrypt_string.decrypt(new int[]{16218, 41, 46, 40, 51, 52, 61});
                    } else if (objArr[2] instanceof Integer) {
                        objArr[1] = decrypt_string.decrypt(new int[]{44776, 129, 134, 156});
                    } else if (objArr[2] instanceof Long) {
                        objArr[1] = decrypt_string.decrypt(new int[]{35433, 5, 6, 7, 14});
                    } else if (objArr[2] instanceof Float) {
                        objArr[1] = decrypt_string.decrypt(new int[]{26667, 77, 71, 68, 74, 95});
                    }
                    matrixCursor.addRow(objArr);
                }
                return matrixCursor;
            }
        }
        return null;
    }

    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        if (contentValues == null) {
            return 0;
        }
        // An update is the same write as insert; null values return 0 without writing, and 0 is
        // returned either way.
        insert(uri, contentValues);
        return 0;
    }
}
