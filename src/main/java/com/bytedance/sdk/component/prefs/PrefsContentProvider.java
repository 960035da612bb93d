package com.bytedance.sdk.component.prefs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The ContentProvider that carries ProviderStore's calls across processes (authority
 * ProviderConfig.authority, declared in the manifest). Each call goes to SharedPrefsProvider.
 */
public class PrefsContentProvider extends ContentProvider {
    private final SharedPrefsProvider prefs = new SharedPrefsProvider();

    @Override
    public boolean onCreate() {
        ContextHolder.init(getContext());
        prefs.setContext(getContext());
        prefs.init();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return prefs.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return prefs.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return prefs.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return prefs.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return prefs.update(uri, values, selection, selectionArgs);
    }
}
