package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.component.widget.SSWebView;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A page asks, through the dispatcher, that touches stop reaching it, and then lets them through. */
@RunWith(RobolectricTestRunner.class)
public class TouchEventHandlerTest {

    private static String preventCall(boolean prevent) throws Exception {
        return AdSessionHandlersTest.call(decrypt_string.decrypt(new int[]{49920, 112, 114, 101, 118, 101, 110, 116, 84, 111, 117, 99, 104, 69, 118, 101, 110, 116}),
                new JSONObject().put(decrypt_string.decrypt(new int[]{11177, 192, 218, 249, 219, 204, 223, 204, 199, 221}), prevent));
    }

    @Test
    public void thePageTurnsItsTouchesOffAndOn() throws Exception {
        SSWebView webView = new SSWebView(RuntimeEnvironment.getApplication());
        List<MotionEvent> reached = new ArrayList<>();
        webView.setOnTouchListener((v, e) -> reached.add(e));
        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        TouchEventHandler.register(dispatcher, webView);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);

        host.bridge.invokeMethod(preventCall(true));
        shadowOf(Looper.getMainLooper()).idle();
        webView.dispatchTouchEvent(down);
        assertEquals(0, reached.size());

        host.bridge.invokeMethod(preventCall(false));
        shadowOf(Looper.getMainLooper()).idle();
        webView.dispatchTouchEvent(down);
        assertEquals(1, reached.size());
    }
}
