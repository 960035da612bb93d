package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.ContextProvider;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Sets the client up in the game's process (its context for the modules) and then runs the
 * init's remaining work on the main thread. hookConfig is the game's hook setting from the init
 * extras, logged only.
 */
public class HookInstaller {

    public static void install(Context context, String hookConfig, SafetyTask onInstalled) {
        if (ContextProvider.getContext() == null) {
            ContextProvider.setContext(context);
        }
        LOG.d("HookInstaller", "install, config " + hookConfig);
        ThreadUtils.runOnUiThread(onInstalled);
    }
}
