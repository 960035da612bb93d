package com.bytedance.sdk.component.request.api;

import android.content.Context;

import com.bytedance.sdk.component.db.sqlite.DatabaseProvider;
import com.bytedance.sdk.component.event.api.NetworkManager;
import com.bytedance.sdk.component.event.api.ResponseListener;
import com.bytedance.sdk.component.event.api.StoreConfig;
import com.bytedance.sdk.component.event.api.StorePolicy;
import com.bytedance.sdk.component.eventlog.api.EncryptionHandler;
import com.bytedance.sdk.component.report.api.BatchSender;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.component.x.f.it.range.IntRange;

/**
 * One event-log channel as the host registers it with RequestManager.register: key and name, the
 * application context, the host's network manager, and the quota of each cache tier (a tier
 * without a quota is off). The in-memory queues are used in the main process only.
 */
public class RequestParams implements StoreConfig {
    private final String key;
    private final String name;
    private final Context context;
    private final NetworkManager networkManager;
    private volatile ResponseListener listener = DatabaseProvider.instance;
    private EncryptionHandler encryptionHandler;
    private volatile boolean enabled;
    private volatile boolean uploadSuspended;
    private IntRange primaryRange;
    private IntRange secondaryRange;
    private IntRange commonRange;
    private IntRange cacheRange;
    private IntRange bridgeRange;
    private StorePolicy policy = NetUtils::isMainProcess;
    private BatchSender sender;

    public RequestParams(String key, String name, Context context, NetworkManager networkManager) {
        this.key = key;
        this.name = name;
        this.context = context == null ? null : context.getApplicationContext();
        this.networkManager = networkManager;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    @Override
    public ResponseListener getListener() {
        return listener;
    }

    @Override
    public ResponseListener getDatabaseProvider() {
        return listener;
    }

    @Override
    public EncryptionHandler getEncryptionHandler() {
        return encryptionHandler;
    }

    public void setEncryptionHandler(EncryptionHandler encryptionHandler) {
        this.encryptionHandler = encryptionHandler;
    }

    @Override
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isDispatchEnabled() {
        return enabled;
    }

    @Override
    public boolean isUploadSuspended() {
        return uploadSuspended;
    }

    public void setUploadSuspended(boolean uploadSuspended) {
        this.uploadSuspended = uploadSuspended;
    }

    @Override
    public IntRange getPrimaryRange() {
        return primaryRange;
    }

    @Override
    public IntRange getSecondaryRange() {
        return secondaryRange;
    }

    @Override
    public IntRange getCommonRange() {
        return commonRange;
    }

    @Override
    public IntRange getCacheRange() {
        return cacheRange;
    }

    @Override
    public IntRange getBridgeRange() {
        return bridgeRange;
    }

    /** Quotas of the tiers: primary, secondary (sync), common (SQLite), cache and bridge. */
    public void setRanges(IntRange primary, IntRange secondary, IntRange common, IntRange cache, IntRange bridge) {
        this.primaryRange = primary;
        this.secondaryRange = secondary;
        this.commonRange = common;
        this.cacheRange = cache;
        this.bridgeRange = bridge;
    }

    /** The stats report names the channel. */
    @Override
    public String getReportValue() {
        return name;
    }

    @Override
    public StorePolicy getPolicy() {
        return policy;
    }

    @Override
    public BatchSender getSender() {
        return sender;
    }

    public void setSender(BatchSender sender) {
        this.sender = sender;
    }
}
