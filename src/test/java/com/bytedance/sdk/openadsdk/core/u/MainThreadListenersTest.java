package com.bytedance.sdk.openadsdk.core.u;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.bridge.value.builder.call.BridgeCallFactory;
import com.bytedance.sdk.openadsdk.m.f.f.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A host's load listener, wrapped by the SDK, hears each callback on the main thread: a call made
 * on another thread is posted there, and an error without a message gets the fallback text.
 */
@RunWith(RobolectricTestRunner.class)
public class MainThreadListenersTest {

    private static final class HostListener implements Bridge {
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public ValueSet values() {
            return BridgeCallFactory.DEFAULT_VALUE_SET;
        }

        @Override
        public <T> T call(int methodId, ValueSet args, Class<T> type) {
            calls.add(new Object[]{methodId, args, Looper.myLooper() == Looper.getMainLooper()});
            return null;
        }
    }

    @Test
    public void callbacksFromAWorkerReachTheHostOnTheMainThread() throws Exception {
        HostListener host = new HostListener();
        ci feed = new ci(host);
        dr reward = new dr(host);
        final m ad = new m() { };

        Thread worker = new Thread(() -> {
            feed.u(Collections.emptyList());
            feed.u(40000, null);
            reward.u(ad);
        });
        worker.start();
        worker.join();
        assertTrue(host.calls.isEmpty());

        ShadowLooper.idleMainLooper();
        assertEquals(3, host.calls.size());
        for (Object[] call : host.calls) {
            assertEquals(Boolean.TRUE, call[2]);
        }
        ValueSet error = (ValueSet) host.calls.get(1)[1];
        assertEquals(40000, error.intValue(0));
        assertNotNull(error.stringValue(1));
        assertSame(ad, ((ValueSet) host.calls.get(2)[1]).objectValue(0, m.class));

        reward.f();
        assertEquals(4, host.calls.size());
    }
}
