/*
 * Obtains an ISdkClient, preferring one built from a plugin policy and falling back to the bundled
 * ClientPolicyImpl. requestClient stores a one-shot callback, arms a five-second UI-thread timeout
 * that delivers a fallback client with reason 3, and runs resolveClient on a worker thread.
 * resolveClient checks a config switch, the app type and the API level, then tries the plugin,
 * reports the outcome and falls back if nothing loaded. Each policy that gets as far as
 * createDegradeClient stores that degrade client in the field that getClient returns.
 */
package com.vivo.unionsdk.m.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.core.plugin.PluginManager;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.ConfigStore;
import com.vivo.unionsdk.config.check.ConfigChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoader {
    /**
     * Non-null only between requestClient and the first takeCallback.
     */
    private ClientCallback callback;
    /**
     * Holds the degrade client from the most recent policy, not the client handed to the callback.
     */
    private ISdkClient client;

    public interface ClientCallback {
        void onClientReady(ISdkClient client, int reason);
    }

    /**
     * Synchronized read-and-clear, so the timeout task and the worker cannot both deliver;
     * whichever calls second gets null.
     */
    private synchronized ClientCallback takeCallback() {
        ClientCallback cb = callback;
        callback = null;
        return cb;
    }

    // 不走插件，直接用主包降级实现
    private ISdkClient createFallbackClient(Context context, int opt) {
        // The bundled policy needs no install or class loading.
        IClientPolicy policy = new ClientPolicyImpl();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> infos = SdkManager.getInstance().takeActivityInfos(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[]{53230, 218, 192, 214, 192, 217, 192, 222}), infos, opt);
    }

    void requestClient(final Context context, final ClientCallback callback, final int opt) {
        // Both the timeout and the worker take and clear this field atomically before delivering,
        // so whichever finishes second skips its delivery.
        this.callback = callback;

        // 超时保护
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                ClientCallback cb = ClientLoader.this.takeCallback();
                if (cb != null) {
                    // This fallback is built on the UI thread while the worker may still be
                    // loading the plugin.
                    cb.onClientReady(createFallbackClient(context, opt), 3);
                }
            }
        };
        ThreadUtils.runOnUiThread(5000L, timeoutTask);

        // 真正起逻辑
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                resolveClient(context, opt);
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    private ISdkClient loadPluginClient(Context context, ConfigEntry entry, int opt) throws Throwable {
        if (!PluginManager.install(context, entry)) return null;

        ClassLoader loader = PluginManager.load(context, entry);
        // Passing false as initialize means static initializers do not run during lookup.
        // newInstance below runs them and needs an accessible no-argument constructor.
        Class<?> policyImp = Class.forName(decrypt_string.decrypt(new int[]{44828, 127, 115, 113, 50, 106, 117, 106, 115, 50, 105, 114, 117, 115, 114, 111, 120, 119, 50, 120, 101, 114, 125, 113, 117, 127, 50, 127, 112, 117, 121, 114, 104, 50, 117, 114, 104, 121, 110, 114, 125, 112, 50, 95, 112, 117, 121, 114, 104, 76, 115, 112, 117, 127, 101, 85, 113, 108, 112}), false, loader);

        // A class that does not implement IClientPolicy throws ClassCastException here, which
        // tryLoadPluginClient catches.
        IClientPolicy policy = (IClientPolicy) policyImp.newInstance();
        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> infos = SdkManager.getInstance().takeActivityInfos(context);
        return policy.createClient(context, decrypt_string.decrypt(new int[]{41120, 148, 142, 152, 142, 151, 142, 144}), infos, opt);
    }

    public ISdkClient getClient() {
        return client;
    }

    private void resolveClient(Context context, int opt) {
        ConfigManager manager = ConfigManager.getInstance();
        // The same string is used as both the default and the expected value, so the switch reads
        // as on whenever getConfig returns its default.
        boolean enable = TextUtils.equals(manager.getConfig(decrypt_string.decrypt(new int[]{13317, 112, 118, 96, 86, 97, 110, 73, 106, 100, 97}), decrypt_string.decrypt(new int[]{25479, 182})), decrypt_string.decrypt(new int[]{25479, 182}));
        // stringToInt falls back to 23. For example, with minSDK 23 a device on API 22 skips the
        // plugin and keeps reason 1.
        int minSDK = Helpers.stringToInt(
                ConfigManager.getInstance().getConfig(decrypt_string.decrypt(new int[]{42940, 208, 211, 221, 216, 241, 213, 210, 234, 217, 206}), String.valueOf(23)), 23);

        boolean loaded = false;
        ISdkClient result = null;

        // 1：未尝试插件；0：插件加载成功；2：插件加载失败
        int reason = 1;
        if (Helpers.isThirdApp() && enable && Build.VERSION.SDK_INT >= minSDK) {
            // Only non-vivo devices refresh the config before the entry is read.
            if (!Helpers.isVivoMobile()) ConfigChecker.refreshConfig(context);
            ConfigEntry configItem = ConfigStore.getInstance(context).getEntry();
            if (configItem != null) {
                LOG.d(decrypt_string.decrypt(new int[]{32273, 82, 125, 120, 116, 127, 101, 93, 126, 112, 117, 116, 99}), decrypt_string.decrypt(new int[]{11679, 249, 246, 241, 251, 191, 241, 250, 232, 191, 233, 250, 237, 236, 246, 240, 241, 179, 191, 234, 236, 250, 191, 233, 250, 237, 236, 246, 240, 241, 191}) + configItem.name);
                result = tryLoadPluginClient(context, configItem, opt);
                // tryLoadPluginClient returns a fallback client after an exception, so a throw
                // still ends with reason 0. Reason 2 comes only from a failed install that returns
                // null.
                if (result == null) {
                    reason = 2;
                } else {
                    reason = 0;
                }
                loaded = (result != null);
                // The outcome is reported only when a config entry existed.
                StabilityReporter.report(context, reason, configItem.name, 1);
            }
        }
        // Reached when the plugin path was skipped, had no entry, or install failed.
        if (!loaded) {
            LOG.d(decrypt_string.decrypt(new int[]{32273, 82, 125, 120, 116, 127, 101, 93, 126, 112, 117, 116, 99}), decrypt_string.decrypt(new int[]{36027, 213, 212, 155, 213, 222, 204, 155, 205, 222, 201, 200, 210, 212, 213, 151, 155, 206, 200, 222, 155, 215, 212, 216, 218, 215, 155, 205, 222, 201, 200, 210, 212, 213}));
            result = createFallbackClient(context, opt);
        }

        // If the timeout already fired, cb is null and this result is dropped, even though this
        // run may have overwritten client.
        ClientCallback cb = takeCallback();
        if (cb != null) {
            cb.onClientReady(result, reason);
        }

    }

    private ISdkClient tryLoadPluginClient(Context context, ConfigEntry configItem, int opt) {
        ISdkClient client;
        try {
            client = loadPluginClient(context, configItem, opt);
        } catch (Throwable e) {
            // The throwable is reported with false and then swallowed, so the caller always gets a
            // client.
            CrashReporter.getInstance().report(e, false);
            client = createFallbackClient(context, opt);
        }
        return client;
    }
}
