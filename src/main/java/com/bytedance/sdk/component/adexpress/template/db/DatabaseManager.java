package com.bytedance.sdk.component.adexpress.template.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.bytedance.sdk.component.adexpress.ViewProvider;
import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.model.TemplateRef;
import com.bytedance.sdk.component.adexpress.template.config.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.template.config.AdExpressManager;
import com.bytedance.sdk.component.network.LoaderManager;

/**
 * What the express ad's caches and views get from the SDK that uses them: the template table's
 * store, the reference store, the network client, a status listener, the provider of the current
 * template and the view that gives the views their context. The SDK sets each one; an unset one is
 * null, which the caches treat as absent.
 */
public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private volatile TemplateStore store;
    private volatile RefStore refStore;
    private volatile LoaderManager netClient;
    private volatile StatusListener statusListener;
    private volatile TemplateProvider templateProvider;
    private volatile ViewProvider viewProvider;

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /** The template table's rows, in SQLiteDatabase's call shapes. */
    public interface TemplateStore {
        Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                     String groupBy, String having, String orderBy);

        long insert(String table, ContentValues values);

        int update(String table, ContentValues values, String whereClause, String[] whereArgs);

        int delete(String table, String whereClause, String[] whereArgs);
    }

    /** Template references kept per version key. */
    public interface RefStore {
        void update(String key, TemplateRef ref);

        void delete(String key, String id);
    }

    public interface StatusListener {
        void onStatus(int status);
    }

    /** Supplies the newest template and fetches it again on request. */
    public interface TemplateProvider {
        Context getContext();

        Handler getHandler();

        AdTemplate getTemplate();

        void fetchTemplate();
    }

    public AdExpressConfig getConfig() {
        return AdExpressManager.getInstance().getConfig();
    }

    public TemplateStore getStore() {
        return store;
    }

    public void setStore(TemplateStore store) {
        this.store = store;
    }

    public RefStore getRefStore() {
        return refStore;
    }

    public void setRefStore(RefStore refStore) {
        this.refStore = refStore;
    }

    public LoaderManager getNetClient() {
        return netClient;
    }

    public void setNetClient(LoaderManager netClient) {
        this.netClient = netClient;
    }

    public StatusListener getStatusListener() {
        return statusListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public TemplateProvider getTemplateProvider() {
        return templateProvider;
    }

    public void setTemplateProvider(TemplateProvider templateProvider) {
        this.templateProvider = templateProvider;
    }

    public ViewProvider getViewProvider() {
        return viewProvider;
    }

    public void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }
}
