/*
 * Receives numbered calls through the Bridge interface and turns four of them into splash listener
 * callbacks for load success, load failure, render success and render failure, wrapping bridges
 * taken from the call's value set as ad and error objects. The switch ignores any other id, and
 * values() returns a default set that the code never replaces.
 */
package com.bytedance.sdk.openadsdk.splash.bridge;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashAd;
import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashError;
import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * 把桥接调用转发给开屏广告监听器.
 */
public class SplashAdBridge implements Bridge {

    private final TTAdNative.CSJSplashAdListener listener;

    private ValueSet valueSet;

    public SplashAdBridge(TTAdNative.CSJSplashAdListener listener) {
        this.listener = listener;
        this.valueSet = BridgeCallFactory.DEFAULT_VALUE_SET;
    }

    @Override
    public ValueSet values() {
        return valueSet;
    }

    @Override
    public <T> T call(int methodId, ValueSet valueSet, Class<T> clazz)  {
        // With no listener the call returns at once, before onUnhandledCall runs.
        if (listener == null) {
            return null;
        }
        switch (methodId) {
            case 114102 -> {
                Bridge bridge = valueSet.objectValue(0, Bridge.class);
                SplashAd ad = new SplashAd(bridge);
                // A null ad bridge means no load callback at all, while the other ids below call
                // the listener with wrappers built even from null bridges.
                if (bridge != null) {
                    try {
                        // 低版本通过反射调用监听器的方法
                        if (bridge.values().intValue(1) < 5700) {
                            Class<?> clazz2 = listener.getClass();
                            String methodName = decrypt_string.decrypt(new int[]{15078, 137, 136, 181, 150, 138, 135, 149, 142, 170, 137, 135, 130, 181, 147, 133, 133, 131, 149, 149});

                            try {
                                // getDeclaredMethod finds only a no-argument method declared on
                                // the listener's own runtime class, not an inherited one; a lookup
                                // or invoke failure is printed and no callback happens.
                                Method method = clazz2.getDeclaredMethod(methodName);
                                if (method != null) {
                                    method.invoke(listener);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            listener.onSplashLoadSuccess(ad);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            case 114103 -> {
                Bridge bridge = valueSet.objectValue(0, Bridge.class);
                SplashError error = new SplashError(bridge);
                listener.onSplashLoadFail(error);
            }
            case 114104 -> {
                Bridge bridge = valueSet.objectValue(0, Bridge.class);
                SplashAd ad = new SplashAd(bridge);
                listener.onSplashRenderSuccess(ad);
            }
            case 114105 -> {
                Bridge bridge = valueSet.objectValue(0, Bridge.class);
                SplashAd ad = new SplashAd(bridge);
                bridge = valueSet.objectValue(1, Bridge.class);
                SplashError error = new SplashError(bridge);
                listener.onSplashRenderFail(ad, error);
            }
            default -> {
            }
        }
        // Despite its name, this hook runs after every call that gets past the listener check,
        // handled ids included, and the method then returns null.
        onUnhandledCall(methodId, valueSet, clazz);
        return null;
    }

    protected void onUnhandledCall(int methodId, ValueSet valueSet, Class clazz) {
    }
}
