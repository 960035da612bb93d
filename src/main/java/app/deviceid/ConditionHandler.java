/*
 * Reads a boolean from Android's connectivity service and returns it as the result of an action.
 * It gets the shared application context and obtains a ConnectivityManager by a decoded service
 * name. It then calls a getter on the manager by reflection, and a second getter on the
 * NetworkInfo that comes back. A missing context, a null NetworkInfo or any reflective failure
 * gives false.
 */
package app.deviceid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.decrypt_string;

import java.lang.reflect.Method;

final class ConditionHandler extends ActionRegistry.Action {

    @Override
    protected Object execute(int methodId, long callCount, String connectName, Object args) throws Throwable {

        Context context = ContextHolder.getInstance().getContext();
        // Without a context from ContextHolder no system service can be reached, so the action
        // answers false instead of throwing.
        if (context == null) {
            return false;
        }

        String connKey = decrypt_string.decrypt(new int[]{});

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, connKey, new byte[]{}));
            Method infoGetter = cm.getClass().getDeclaredMethod((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
            infoGetter.setAccessible(true);
            NetworkInfo networkInfo = (NetworkInfo) infoGetter.invoke(cm);
            if (networkInfo != null) {
                Method stateGetter = networkInfo.getClass().getDeclaredMethod((String) ObfuscatedStringDecoder.decode(16777217, 0, 0L, "", new byte[]{}));
                stateGetter.setAccessible(true);
                // The second getter's result is cast and unboxed to boolean; a failure here is
                // caught by the catch below, and the method then falls through to false.
                return (boolean) stateGetter.invoke(networkInfo);
            }
        } catch (Throwable ignored) {}
        return false;
    }
}
