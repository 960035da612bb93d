package com.vivo.ic.dm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Answers queries on Downloads.Impl.CONTENT_URI from the download manager's entries: one row per
 * download that DownloadManager.queryDownloads gives for the selection, with its status in the
 * status column; other asked columns stay empty. Downloads are started through the manager, so
 * nothing is written here.
 */
public class DownloadProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? new String[]{Downloads.Impl.COLUMN_STATUS} : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(selection, selectionArgs, sortOrder)) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = Downloads.Impl.COLUMN_STATUS.equals(columns[i]) ? info.getStatus() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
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
