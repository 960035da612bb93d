/*
 * Registers broadcast receivers through a manager class found by reflection. The static
 * initializer loads a class by decoded name and gets a manager from its static factory, which
 * takes the app Context. It checks that a method taking an Intent exists and keeps the method
 * taking a BroadcastReceiver and an IntentFilter. If any step throws, it repeats the same steps
 * with a second decoded class name. If both attempts fail, manager and registerMethod are null and
 * register does nothing.
 */
package com.qq.e.comm.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.plugin.env.PluginManager;

import java.lang.reflect.Method;

public final class ReceiverRegistrar {
    private static final String TAG;
    private static Class managerClass;
    private static Object manager;
    private static Method registerMethod;
    private static Class fallbackManagerClass;
    static {
        TAG = "b";
        try {
            String className = decrypt_string.decrypt(new int[]{25482, 235, 228, 238, 248, 229, 227, 238, 164, 249, 255, 250, 250, 229, 248, 254, 164, 252, 190, 164, 233, 229, 228, 254, 239, 228, 254, 164, 198, 229, 233, 235, 230, 200, 248, 229, 235, 238, 233, 235, 249, 254, 199, 235, 228, 235, 237, 239, 248});
            managerClass = Class.forName(className);
            // The factory is static, so invoke gets null as its target; PluginManager's context
            // must be ready when this class loads.
            manager = managerClass.getMethod(
                    decrypt_string.decrypt(new int[]{ 65362, 53, 55, 38, 27, 60, 33, 38, 51, 60, 49, 55}),
                    Context.class).invoke(null, PluginManager.getInstance().getAppContext());
            // 仅检查该方法是否存在
            managerClass.getMethod(
                    decrypt_string.decrypt(new int[]{ 20650, 217, 207, 196, 206, 232, 216, 197, 203, 206, 201, 203, 217, 222}),
                    Intent.class);
            registerMethod = managerClass.getMethod(
                    decrypt_string.decrypt(new int[]{62419, 161, 182, 180, 186, 160, 167, 182, 161, 129, 182, 176, 182, 186, 165, 182, 161}),
                    BroadcastReceiver.class, IntentFilter.class);
        } catch (Throwable th) {
            // Reached when any step above threw, even after manager was set from the first class;
            // the fallback either overwrites or clears it.
            try {
                String classNameFallback = decrypt_string.decrypt(new int[]{27751, 6, 9, 3, 21, 8, 14, 3, 31, 73, 11, 8, 4, 6, 11, 5, 21, 8, 6, 3, 4, 6, 20, 19, 10, 6, 9, 6, 0, 2, 21, 73, 4, 8, 9, 19, 2, 9, 19, 73, 43, 8, 4, 6, 11, 37, 21, 8, 6, 3, 4, 6, 20, 19, 42, 6, 9, 6, 0, 2, 21});
                fallbackManagerClass = Class.forName(classNameFallback);
                manager = fallbackManagerClass.getMethod(
                        decrypt_string.decrypt(new int[]{65362, 53, 55, 38, 27, 60, 33, 38, 51, 60, 49, 55}),
                        Context.class).invoke(null, PluginManager.getInstance().getAppContext());
                fallbackManagerClass.getMethod(
                        decrypt_string.decrypt(new int[]{ 20650, 217, 207, 196, 206, 232, 216, 197, 203, 206, 201, 203, 217, 222}),
                        Intent.class);
                registerMethod = fallbackManagerClass.getMethod(
                        decrypt_string.decrypt(new int[]{62419, 161, 182, 180, 186, 160, 167, 182, 161, 129, 182, 176, 182, 186, 165, 182, 161}),
                        BroadcastReceiver.class, IntentFilter.class);
            } catch (Throwable th2) {
                // Clearing these makes register skip cleanly; the log reports the first failure
                // th, not th2.
                fallbackManagerClass = null;
                manager = null;
                registerMethod = null;
                Logger2.logWithThrowable(TAG, th.getMessage(), th);
            }
        }
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        // Read once into a local. registerMethod is non-null whenever manager is, because each
        // path either sets both or the fallback clears both.
        Object currentManager = manager;
        if (currentManager != null) {
            try {
                registerMethod.invoke(currentManager, receiver, filter);
            } catch (Throwable th) {
                // Failures inside the invoked method are logged, not rethrown, so the caller never
                // learns that registration failed.
                Logger2.logWithThrowable(TAG, th.getMessage(), th);
            }
        }
    }
}
