package com.qq.e.comm.plugin.resource;

import android.content.Context;

/**
 * The plugin's resource manager, as util.SdkInitializer's module start-up uses it: one instance,
 * set up with the app's context, which init keeps.
 */
public class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private Context context;

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }
}
