package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.template.db.DatabaseManager;

import java.io.File;

/**
 * The folder under which the template cache keeps its files: the cache folder of the context that
 * the template provider gives.
 */
public class CacheDirProvider {
    public static File getRootDir() {
        return DatabaseManager.getInstance().getTemplateProvider().getContext().getCacheDir();
    }
}
