/*
 * Static helpers that send insert, delete, update, query and a getType-based signal through
 * Android's ContentResolver. The target Uri is built from ProviderConfig.authority, decoded path
 * pieces and a table name. Each helper checks its arguments first, then catches any Throwable and
 * returns a neutral result (nothing, 0 or null). Callers therefore see any failure only as an
 * empty result.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.component.prefs.ProviderConfig;
import com.common.decrypt_string;

public class ProviderClient {

    /**
     * A null context falls back to AdSdkContext.getContext(). If that also gives null,
     * getContentResolver throws, and the catch returns null, which every caller treats as a reason
     * to skip.
     */
    private static ContentResolver getResolver(Context context) {
        try {
            Context ctx = context == null ? AdSdkContext.getContext() : context;
            return ctx.getContentResolver();
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * The prefix ends with the same decoded piece that is placed between the other pieces, so
     * appending a table name directly forms the last path segment.
     */
    private static String getAuthorityUri() {
        return ProviderConfig.authority + decrypt_string.decrypt(new int[]{4969, 70}) + decrypt_string.decrypt(new int[]{57528, 204, 231, 220, 218}) + decrypt_string.decrypt(new int[]{4969, 70}) + decrypt_string.decrypt(new int[]{34535, 147, 147, 136, 151, 130, 137, 148, 131, 140, 201, 131, 133}) + decrypt_string.decrypt(new int[]{4969, 70});
    }

    public static void insert(Context context, String tableName, ContentValues values) {
        // Both a null ContentValues and an empty table name return early, before any resolver
        // lookup.
        if (values == null || TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return;
            }
            // The Uri returned by the resolver's insert is ignored.
            resolver.insert(Uri.parse(getAuthorityUri() + tableName), values);
        } catch (Throwable ignore) {
        }
    }

    public static int delete(Context context, String tableName, String selection, String[] selectionArgs) {
        // An empty table name returns 0 without touching the resolver.
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return 0;
            }
            return resolver.delete(Uri.parse(getAuthorityUri() + tableName), selection, selectionArgs);
        } catch (Throwable ignore) {
            return 0;
        }
    }

    public static int update(Context context, String tableName, ContentValues values, String selection, String[] selectionArgs) {
        if (values == null || TextUtils.isEmpty(tableName)) {
            return 0;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return 0;
            }
            // The row count comes back from the resolver; a missing resolver or any thrown error
            // gives 0.
            return resolver.update(Uri.parse(getAuthorityUri() + tableName), values, selection, selectionArgs);
        } catch (Throwable ignore) {
            return 0;
        }
    }

    public static Cursor query(Context context, String tableName, String[] columns, String selection, String[] selectionArgs, String limit, String type, String order) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return null;
            }
            // A null result means an empty table name, no resolver, or a thrown error. A non-null
            // Cursor must be closed by the caller.
            return resolver.query(Uri.parse(getAuthorityUri() + tableName), columns, selection, selectionArgs, order);
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static void touchUri(Context context, String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        try {
            ContentResolver resolver = getResolver(context);
            if (resolver == null) {
                return;
            }
            // Unlike the other helpers, this one runs the table name through Uri.encode before
            // appending it, so reserved characters cannot split the Uri. getType is called only
            // for its effect on the provider, and the returned type is discarded.
            final Uri uri = Uri.parse(getAuthorityUri() + decrypt_string.decrypt(new int[]{59315, 198, 221, 216, 221, 220, 196, 221}) + decrypt_string.decrypt(new int[]{62283, 100}) + decrypt_string.decrypt(new int[]{55161, 28, 1, 28, 26, 42, 40, 53}) + decrypt_string.decrypt(new int[]{65494, 233, 165, 167, 186, 235}) + Uri.encode(tableName));
            resolver.getType(uri);
        } catch (Throwable ignore) {
        }
    }
}
