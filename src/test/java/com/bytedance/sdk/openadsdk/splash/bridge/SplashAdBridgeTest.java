package com.bytedance.sdk.openadsdk.splash.bridge;

import static org.junit.Assert.assertEquals;

import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashAd;
import com.bytedance.sdk.openadsdk.splash.bridge.wrapper.SplashError;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's splash results reach the host's listener through the host's bridge, by method id.
 */
public class SplashAdBridgeTest {

    /** The host's listener: notes each call in order. */
    static class Host implements TTAdNative.CSJSplashAdListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onSplashLoadSuccess(SplashAd ad) { calls.add("loaded"); }
        @Override public void onSplashLoadFail(SplashError error) { calls.add("load failed"); }
        @Override public void onSplashRenderSuccess(SplashAd ad) { calls.add("rendered"); }
        @Override public void onSplashRenderFail(SplashAd ad, SplashError error) { calls.add("render failed"); }
    }

    /** The SDK's bridge of an ad or error; its values carry the SDK version under key 1. */
    static Bridge sdkBridge(int version) {
        final ValueSet values = BridgeCallFactory.create().put(1, version).build();
        return new Bridge() {
            @Override public ValueSet values() { return values; }
            @Override public <T> T call(int methodId, ValueSet args, Class<T> resultType) { return null; }
        };
    }

    static ValueSet args(Bridge... bridges) {
        BridgeCallFactory factory = BridgeCallFactory.create();
        for (int i = 0; i < bridges.length; i++) {
            factory.put(i, bridges[i]);
        }
        return factory.build();
    }

    @Test
    public void eachResultReachesTheHostsListener() {
        Host host = new Host();
        SplashAdBridge bridge = new SplashAdBridge(host);
        Bridge ad = sdkBridge(6466);
        bridge.call(114102, args(ad), Void.class);
        bridge.call(114104, args(ad), Void.class);
        bridge.call(114103, args(sdkBridge(6466)), Void.class);
        bridge.call(114105, args(ad, sdkBridge(6466)), Void.class);
        assertEquals(List.of("loaded", "rendered", "load failed", "render failed"), host.calls);
    }

    @Test
    public void aLoadFromAnSdkBelow5700OrWithoutItsAdIsNotPassedOn() {
        Host host = new Host();
        SplashAdBridge bridge = new SplashAdBridge(host);
        // Below 5700 the bridge looks for a method by a hidden name on the listener, which it lacks.
        bridge.call(114102, args(sdkBridge(5600)), Void.class);
        bridge.call(114102, args(), Void.class);
        bridge.call(114102, args(sdkBridge(5700)), Void.class);
        assertEquals(List.of("loaded"), host.calls);
    }
}
