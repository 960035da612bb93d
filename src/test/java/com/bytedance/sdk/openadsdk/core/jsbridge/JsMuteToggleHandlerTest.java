package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** A page's sound switch through the dispatcher: on unmutes and resumes the video, off mutes it. */
@RunWith(RobolectricTestRunner.class)
public class JsMuteToggleHandlerTest {

    @Test
    public void soundOnUnmutesAndResumesTheVideoAndSoundOffMutes() throws Exception {
        AdSdkContext.setContext(RuntimeEnvironment.getApplication());
        AdSession session = new AdSession(RuntimeEnvironment.getApplication());
        AtomicInteger resumed = new AtomicInteger();
        session.setVideoController(resumed::incrementAndGet);
        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        JsMuteToggleHandler.register(dispatcher, session);
        String method = decrypt_string.decrypt(new int[]{20653, 223, 200, 195, 201, 200, 223, 242, 207, 216, 217, 217, 194, 195});
        String key = decrypt_string.decrypt(new int[]{6017, 232, 242, 222, 229, 232, 243, 228, 226, 245, 222, 229, 238, 246, 239, 237, 238, 224, 229});

        host.bridge.invokeMethod(AdSessionHandlersTest.call(method, new JSONObject().put(key, false)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(session.getPlayableInfo().getBoolean("muted"));
        assertEquals(0, resumed.get());

        host.bridge.invokeMethod(AdSessionHandlersTest.call(method, new JSONObject().put(key, true)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.getPlayableInfo().getBoolean("muted"));
        assertEquals(1, resumed.get());
    }
}
