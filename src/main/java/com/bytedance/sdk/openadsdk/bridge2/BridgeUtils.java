/*
 * Routes a module, either an instance or a Class, according to the value of its TTC annotation.
 * One decoded name installs the module as the logger when it implements TTILog. Another name works
 * only in debug mode: it builds a new EventBridge from the module's TTM-annotated methods and
 * publishes it in the shared field EventBridge.current, where getBridge reads it. release and
 * releaseByTarget clear that field when the name they receive matches.
 */
package com.bytedance.sdk.openadsdk.bridge2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.bytedance.sdk.openadsdk.api.TTILog;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class BridgeUtils {

    /**
     * Any Throwable from dispatch is logged together with the module and the message, so
     * registration never propagates an error to the caller.
     */
    public static void dispatchSafely(Object module) {
        try {
            dispatch(module);
        } catch (Throwable e) {
            String str = decrypt_string.decrypt(new int[]{
                    61140, 166, 177, 179, 189, 167, 160, 177, 166, 244, 187, 182, 190, 177, 183, 160, 244, 244
            }) + module + decrypt_string.decrypt(new int[]{
                    61846, 182, 240, 247, 255, 250, 243, 242, 182, 240, 249, 228, 172, 182
            }) + e.getMessage();
            LogUtils.log(decrypt_string.decrypt(new int[]{
                    20978, 186, 157, 157, 153, 189, 144, 152, 151, 145, 134
            }), str);
        }
    }

    private static void dispatch(Object module) {
        // A null module returns silently, before the log line at the end.
        if (module == null) {
            return;
        }
        String bridgeName = getBridgeName(module);
        // The two names are checked in order and at most one branch runs. A module with no
        // annotation, or with a value matching neither name, is only logged.
        if (bridgeName.equals(decrypt_string.decrypt(new int[]{56079, 99, 96, 104}))) {
            logBridge(module);
        } else if (bridgeName.equals(decrypt_string.decrypt(new int[]{9894, 200, 195, 210}))) {
            registerMethods(module);
        }
        String str = decrypt_string.decrypt(new int[]{
                26780, 238, 249, 251, 245, 239, 232, 249, 238, 188, 243, 254, 246, 249, 255, 232, 188, 188
        })
                + module + decrypt_string.decrypt(new int[]{
                13718, 182, 229, 227, 245, 245, 243, 229, 229, 243, 242, 232, 182
        });
        LogUtils.log(decrypt_string.decrypt(new int[]{
                31770, 82, 117, 117, 113, 85, 120, 112, 127, 121, 110
        }), str);
    }

    private static void logBridge(Object module) {
        if (module instanceof TTILog) {
            LogAdapter.setLogger((TTILog) module, true);
        }
    }


    private static void registerMethods(Object module) {
        // Outside debug mode nothing is registered, so EventBridge.current keeps whatever value it
        // held before.
        if (!LogUtils.isDebug()) {
            return;
        }
        MethodBridge bridge = new EventBridge();
        // The bridge is published before its methods and target are set. Until setTarget runs at
        // the end, any call on it logs and returns null.
        EventBridge.current = bridge;
        // getDeclaredMethods returns only the methods declared on that exact class, not inherited
        // ones. When the module is a Class, BaseBridge later invokes these methods as static.
        Method[] methods = (module instanceof Class ? (Class<?>) module : module.getClass()).getDeclaredMethods();
        for (Method method : methods) {
            TTM bridgeMethod = method.getAnnotation(TTM.class);
            if (bridgeMethod != null) {
                // setAccessible allows private annotated methods to be invoked later. The
                // annotation value becomes the index that callers pass to call, and when two
                // methods share a value, the one registered last wins.
                method.setAccessible(true);
                bridge.registerMethod(bridgeMethod.value(), method);
            }
        }
        bridge.setTarget(module);
    }

    private static String getBridgeName(Object module) {
        // This is the fallback name for a null module or for one without a TTC annotation.
        String bridgeName = decrypt_string.decrypt(new int[]{47569});
        if (module == null) {
            return bridgeName;
        }
        TTC annotation;
        // A Class module is read directly, so the annotations on that class are found rather than
        // those of java.lang.Class.
        if (module instanceof Class) {
            annotation = ((Class<?>) module).getAnnotation(TTC.class);
        } else {
            annotation = module.getClass().getAnnotation(TTC.class);
        }
        if (annotation == null) {
            return bridgeName;
        }
        return annotation.value();
    }

    public static void releaseByTarget(Object module) {
        String bridgeName = getBridgeName(module);
        release(bridgeName);
    }

    public static void release(String bridgeName) {
        // Only the matching name clears the shared bridge; every other name is ignored. A null
        // name throws NullPointerException here.
        if (bridgeName.equals(decrypt_string.decrypt(new int[]{45248, 174, 165, 180}))) {
            EventBridge.current = null;
        }
    }

    public static MethodBridge getBridge(String bridgeName) {
        if (bridgeName.equals(decrypt_string.decrypt(new int[]{54534, 104, 99, 114}))) {
            return EventBridge.current;
        }
        return null;
    }

}
