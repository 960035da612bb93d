package com.bytedance.sdk.openadsdk.core.settings;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.adexpress.cache.CacheHelper;
import com.bytedance.sdk.component.adexpress.cache.TemplateCache;
import com.bytedance.sdk.component.adexpress.model.AdTemplate;
import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainThreadHandler;
import com.bytedance.sdk.openadsdk.core.request.RequestManager;

/**
 * The express ads' template as the template cache asks for it: the settings' template of type 1
 * (SdkSettings.getConfig), the SDK's context and main handler. Fetching it again reads the newest
 * settings answer into the cache. start() hands it and the SDK's network client to the cache and
 * starts the cache.
 */
public class ExpressTemplateProvider implements DatabaseManager.TemplateProvider {
    public static final int TEMPLATE_TYPE = 1;

    public static void start() {
        DatabaseManager.getInstance().setNetClient(RequestManager.getInstance().getLoader());
        DatabaseManager.getInstance().setTemplateProvider(new ExpressTemplateProvider());
        CacheHelper.initCache();
    }

    @Override
    public Context getContext() {
        return AdSdkContext.getContext();
    }

    @Override
    public Handler getHandler() {
        return MainThreadHandler.getHandler();
    }

    @Override
    public AdTemplate getTemplate() {
        return AdSdkContext.getSettings().getConfig(TEMPLATE_TYPE);
    }

    @Override
    public void fetchTemplate() {
        TemplateCache.getInstance().update(true);
    }
}
