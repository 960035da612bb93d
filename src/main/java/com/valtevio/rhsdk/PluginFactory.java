package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the developer's config assets and creates the channel plugins. The plugin list asset
 * maps each plugin type (1 user, 2 pay, 3 push, 4 share, 5 analytics, 6 download) to the class
 * that implements it; a plugin class takes the game Activity in its constructor.
 */
public class PluginFactory {
    private static final String PLUGIN_CONFIG = "plugin_config.properties";
    private static PluginFactory instance;
    private final Properties plugins = new Properties();

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    public SDKParams getSDKParams(Context context) {
        return new SDKParams(read(context, decrypt_string.decrypt(new int[]{64443, 194, 223, 228, 223, 222, 205, 222, 215, 212, 203, 222, 201, 228, 216, 212, 213, 221, 210, 220, 200, 149, 203, 201, 212, 203, 222, 201, 207, 210, 222, 200})));
    }

    public SDKParams getEncryptSDKParams(Context context) {
        return new SDKParams(read(context, decrypt_string.decrypt(new int[]{58539, 210, 207, 244, 216, 206, 223, 223, 194, 197, 204, 216, 133, 223, 211, 223})));
    }

    public void loadPluginInfo(Context context) {
        plugins.clear();
        plugins.putAll(read(context, PLUGIN_CONFIG));
    }

    /**
     * The plugin of this type built for the SDK's Activity, or null when none is listed or it
     * can't be built.
     */
    public Object initPlugin(int type) {
        String className = plugins.getProperty(String.valueOf(type));
        if (className == null) {
            YDLogger.getInstance().i("no plugin of type " + type);
            return null;
        }
        try {
            return Class.forName(className.trim()).getConstructor(Activity.class)
                    .newInstance(YDSDK.getInstance().getContext());
        } catch (Exception e) {
            YDLogger.getInstance().e("plugin " + className + ": " + e);
            return null;
        }
    }

    private static Properties read(Context context, String asset) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(asset)) {
            properties.load(in);
        } catch (Exception e) {
            YDLogger.getInstance().e(asset + ": " + e);
        }
        return properties;
    }
}
