package com.qq.e.comm.plugin.component;

import android.content.Context;

/**
 * The plugin's component registry, as util.SdkInitializer.init uses it: one instance, set up with
 * the app's context and a key, which init keeps.
 */
public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();
    private Context context;
    private String key;

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key) {
        this.context = context == null ? null : context.getApplicationContext();
        this.key = key;
    }
}
