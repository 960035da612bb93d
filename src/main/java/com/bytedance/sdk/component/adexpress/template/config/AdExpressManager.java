package com.bytedance.sdk.component.adexpress.template.config;

import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;

/**
 * Holds the template store's settings, set by the SDK. The storage is the template table's store
 * that DatabaseManager holds.
 */
public class AdExpressManager {
    private static final AdExpressManager INSTANCE = new AdExpressManager();

    private volatile AdExpressConfig config;

    public static AdExpressManager getInstance() {
        return INSTANCE;
    }

    public AdExpressConfig getConfig() {
        return config;
    }

    public void setConfig(AdExpressConfig config) {
        this.config = config;
    }

    public DatabaseManager.TemplateStore getStorage() {
        return DatabaseManager.getInstance().getStore();
    }
}
