/*
 * Answers content-provider style query, insert, update, delete and getType calls by routing them
 * to the database held by ProcessDataManager. Each method rejects a null or empty-path Uri and
 * splits the path on a decoded separator. It then acts only when the segment at index 2 equals a
 * decoded constant, and uses the segment at index 3 as the table name. getType serves as a command
 * channel: the segment at index 4 selects either running a statement taken from a query parameter
 * or one of three transaction steps. The context comes from injectContext when set, otherwise from
 * AdSdkContext.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ProcessDataManager;
import com.common.decrypt_string;

public class MultiProcessProvider implements ITTProvider {
    /**
     * This stays null until injectContext runs. getContext then falls back to the global
     * AdSdkContext, so calls made before injection still reach the database.
     */
    private Context context;

    @Override
    public void injectContext(Context context) {
        this.context = context;
    }

    /**
     * Empty on purpose here: every call fetches the database from ProcessDataManager instead of
     * caching it in this object.
     */
    @Override
    public void init() {
    }

    /**
     * Logs and returns true for a null Uri or an empty path. Each caller then returns its empty
     * result, null or 0.
     */
    private boolean isInvalidUri(Uri uri) {
        boolean invalid = (uri == null || TextUtils.isEmpty(uri.getPath()));
        if (invalid) {
            LogUtils.log(decrypt_string.decrypt(new int[]{40381, 249, 255, 240, 200, 209, 201, 212, 237, 207, 210, 203, 212, 217, 216, 207, 244, 208, 205, 209}), decrypt_string.decrypt(new int[]{39044, 185, 185, 231, 236, 225, 231, 239, 164, 241, 246, 237, 164, 237, 247, 164, 234, 241, 232, 232, 185, 185}));
        }
        return invalid;
    }

    private Context getContext() {
        return this.context == null ? AdSdkContext.getContext() : this.context;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isInvalidUri(uri)) {
            return null;
        }
        // The split must give at least four entries so that indices 2 and 3 exist. A shorter path,
        // or a non-matching segment at index 2, falls through to null.
        final String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{43072, 111}));
        if (paths != null && paths.length >= 4) {
            final String processName = paths[2];
            final String tableName = paths[3];
            if (decrypt_string.decrypt(new int[]{27985, 37, 37, 62, 33, 52, 63, 34, 53, 58, 127, 53, 51}).equals(processName)) {
                // groupBy and having are passed as null. The returned Cursor goes straight to the
                // caller, who must close it.
                return ProcessDataManager.getInstance(getContext()).getDatabase().query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        if (isInvalidUri(uri)) {
            return null;
        }
        // getType needs five entries, because the action name sits at index 4.
        final String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{39427, 44}));
        if (paths == null || paths.length < 5) {
            return null;
        }
        final String processName = paths[2];
        final String tableName = paths[3];
        final String actionName = paths[4];
        if (decrypt_string.decrypt(new int[]{30031, 59, 59, 32, 63, 42, 33, 60, 43, 36, 97, 43, 45}).equals(processName)) {
            if (decrypt_string.decrypt(new int[]{12848, 85, 72, 85, 83, 99, 97, 124}).equals(actionName)) {
                // The statement text comes from a query parameter and is passed through Uri.decode
                // before execute. A missing or empty parameter does nothing.
                final String statusName = uri.getQueryParameter(decrypt_string.decrypt(new int[]{27327, 204, 206, 211}));
                if (!TextUtils.isEmpty(statusName)) {
                    ProcessDataManager.getInstance(getContext()).getDatabase().execute(Uri.decode(statusName));
                }
            } else if (decrypt_string.decrypt(new int[]{4137, 93, 91, 72, 71, 90, 72, 74, 93, 64, 70, 71, 107, 76, 78, 64, 71}).equals(actionName)) {
                // Each transaction step is its own action and so its own getType call. The caller
                // therefore has to send begin, mark-successful and end in order.
                ProcessDataManager.getInstance(getContext()).getDatabase().beginTransaction();
            } else if (decrypt_string.decrypt(new int[]{7983, 91, 93, 78, 65, 92, 78, 76, 91, 70, 64, 65, 124, 74, 91, 124, 90, 76, 76, 74, 92, 92}).equals(actionName)) {
                ProcessDataManager.getInstance(getContext()).getDatabase().setTransactionSuccessful();
            } else if (decrypt_string.decrypt(new int[]{23660, 24, 30, 13, 2, 31, 13, 15, 24, 5, 3, 2, 41, 2, 8}).equals(actionName)) {
                ProcessDataManager.getInstance(getContext()).getDatabase().endTransaction();
            }
        }
        // Always returns null: this getType only causes side effects and never reports a MIME
        // type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (isInvalidUri(uri)) {
            return null;
        }
        final String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{35394, 109}));
        if (paths != null && paths.length >= 4) {
            final String processName = paths[2];
            final String tableName = paths[3];
            if (decrypt_string.decrypt(new int[]{25973, 1, 1, 26, 5, 16, 27, 6, 17, 30, 91, 17, 23}).equals(processName)) {
                // The row id from insert is discarded and the method returns null, so callers
                // cannot learn the new row through this path.
                ProcessDataManager.getInstance(getContext()).getDatabase().insert(tableName, null, values);
            }
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (isInvalidUri(uri)) {
            return 0;
        }
        final String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{43575, 24}));
        if (paths != null && paths.length >= 4) {
            final String processName = paths[2];
            final String tableName = paths[3];
            if (decrypt_string.decrypt(new int[]{31885, 249, 249, 226, 253, 232, 227, 254, 233, 230, 163, 233, 239}).equals(processName)) {
                // Returns the database's count of deleted rows; a Uri that does not match gives 0.
                return ProcessDataManager.getInstance(getContext()).getDatabase().delete(tableName, selection, selectionArgs);
            }
        }
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (isInvalidUri(uri)) {
            return 0;
        }
        final String[] paths = uri.getPath().split(decrypt_string.decrypt(new int[]{64633, 86}));
        if (paths != null && paths.length >= 4) {
            final String processName = paths[2];
            final String tableName = paths[3];
            if (decrypt_string.decrypt(new int[]{62890, 222, 222, 197, 218, 207, 196, 217, 206, 193, 132, 206, 200}).equals(processName)) {
                // Returns the database's count of updated rows; a Uri that does not match gives 0.
                return ProcessDataManager.getInstance(getContext()).getDatabase().update(tableName, values, selection, selectionArgs);
            }
        }
        return 0;
    }

    @Override
    public String getTableName() {
        // A fixed decoded constant. The methods above take their table from the Uri path instead.
        return decrypt_string.decrypt(new int[]{37200, 36, 15, 52, 50});
    }
}
