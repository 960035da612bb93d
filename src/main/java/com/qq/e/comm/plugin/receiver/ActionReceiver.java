/*
 * Listens for one broadcast action, built from the host package name plus a decoded suffix, and
 * hands a string extra from each intent to gdtadv.getVresult. register does nothing unless a
 * cached integer flag is non-zero; otherwise it registers a single shared instance through
 * ReceiverRegistrar.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.env.PluginManager;

import yaq.gdtadv;

public class ActionReceiver extends BroadcastReceiver {
    private static final String TAG = "com.qq.e.comm.plugin.g.a";
    /**
     * Computed at class initialization, so PluginManager must already hold the app context before
     * this class is first used.
     */
    private static final String ACTION = PluginManager.getInstance().getAppContext().getPackageName() + decrypt_string.decrypt(new int[]{24728, 182, 223, 220, 204, 199, 217, 219, 204, 209, 215, 214});

    public static void register() {
        // A missing flag reads as 0 and skips registration.
        if (PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{10270, 114, 124, 115, 123}), 0) == 0) {
            return;
        }
        // The holder class creates INSTANCE lazily on the first call that passes the flag check,
        // and every later call reuses it.
        ReceiverRegistrar.register(InstanceHolder.INSTANCE, new IntentFilter(ACTION));
    }

    private void handleExtra(String value) {
        gdtadv.getVresult(443, 0, this, value);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Intents without extras are ignored; a bundle that lacks the key passes null on to
        // handleExtra.
        if (extras == null) {
            return;
        }
        String str = extras.getString(decrypt_string.decrypt(new int[]{64606, 63, 61, 42, 55, 49, 48}));
        handleExtra(str);
    }

    private static class InstanceHolder {
        private static final ActionReceiver INSTANCE = new ActionReceiver();
    }
}
