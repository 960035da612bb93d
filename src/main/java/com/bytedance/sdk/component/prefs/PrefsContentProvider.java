package com.bytedance.sdk.component.prefs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.cache.provider.ActionProvider;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.multipro.provider.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.provider2.MultiProcessStateProvider;
import com.common.decrypt_string;

import java.util.List;

/**
 * The ContentProvider that carries the SDK's calls across processes (authority
 * ProviderConfig.authority, declared in the manifest). A call whose first path segment is the table
 * name of a hosted ITTProvider (the multi-process database and state providers) goes to it, a
 * notice under the event log's mode to its ActionProvider; every other call goes to
 * SharedPrefsProvider.
 */
public class PrefsContentProvider extends ContentProvider {
    private final SharedPrefsProvider prefs = new SharedPrefsProvider();
    private final ITTProvider[] hosted = {new MultiProcessProvider(), new MultiProcessStateProvider()};
    private final ActionProvider events = new ActionProvider(
            decrypt_string.decrypt(new int[]{62640, 211, 195, 218, 239, 221, 213, 212, 217, 209, 196, 217, 223, 222}));

    @Override
    public boolean onCreate() {
        ContextHolder.init(getContext());
        prefs.setContext(getContext());
        prefs.init();
        events.setContext(getContext());
        events.init();
        for (ITTProvider provider : hosted) {
            provider.injectContext(getContext());
            provider.init();
        }
        return true;
    }

    /** The hosted provider of the URI's table, or null for the prefs provider's calls. */
    private ITTProvider hostOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        for (ITTProvider provider : hosted) {
            if (!segments.isEmpty() && provider.getTableName().equals(segments.get(0))) {
                return provider;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ITTProvider host = hostOf(uri);
        return host != null ? host.query(uri, projection, selection, selectionArgs, sortOrder) : prefs.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        if (!uri.getPathSegments().isEmpty() && events.getMode().equals(uri.getPathSegments().get(0))) {
            return events.getType(uri);
        }
        ITTProvider host = hostOf(uri);
        return host != null ? host.getType(uri) : prefs.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ITTProvider host = hostOf(uri);
        return host != null ? host.insert(uri, values) : prefs.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ITTProvider host = hostOf(uri);
        return host != null ? host.delete(uri, selection, selectionArgs) : prefs.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ITTProvider host = hostOf(uri);
        return host != null ? host.update(uri, values, selection, selectionArgs) : prefs.update(uri, values, selection, selectionArgs);
    }
}
