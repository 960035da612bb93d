package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.AdSession;
import com.bytedance.sdk.openadsdk.core.ugeno.RequestManager;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.UgenoRenderer;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** A page drives the template view and reports its data binding through the dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class UgenoBridgeHandlersTest {
    private final List<String> heard = new ArrayList<>();
    private final AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
    private final BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host)
            .setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();

    private void pageCalls(int[] method, JSONObject params) throws Exception {
        host.bridge.invokeMethod(AdSessionHandlersTest.call(decrypt_string.decrypt(method), params));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePageMakesTheTemplateViewActAndRefresh() throws Exception {
        UgenoRenderer view = new UgenoRenderer() {
            @Override public void performAction() { heard.add("action"); }
            @Override public void refresh() { heard.add("refresh"); }
        };
        AdSession session = new AdSession(RuntimeEnvironment.getApplication());
        JsUgenoActionHandler.register(dispatcher, session, new WeakReference<>(view));
        JsUgenoStateHandler.register(dispatcher, session, new WeakReference<>(view));

        pageCalls(new int[]{14310, 148, 131, 149, 147, 139, 131, 180, 131, 145, 135, 148, 130, 165, 137, 147, 136, 146, 162, 137, 145, 136}, new JSONObject());
        pageCalls(new int[]{2844, 108, 125, 105, 111, 121, 78, 121, 107, 125, 110, 120, 95, 115, 105, 114, 104, 88, 115, 107, 114}, new JSONObject());
        assertEquals(List.of("action", "refresh"), heard);
    }

    @Test
    public void onlyCode200IsASuccessfulBinding() throws Exception {
        JsResultHandler.register(dispatcher, new RequestManager() {
            @Override public void onSuccess() { heard.add("success"); }
            @Override public void onError(int code, String message) { heard.add(code + " " + message); }
        });
        int[] method = {52548, 22, 33, 42, 32, 17, 35, 33, 42, 0, 43, 51, 42, 40, 43, 37, 32, 0, 45, 37, 40, 43, 35, 23, 48, 37, 48, 33};
        String code = decrypt_string.decrypt(new int[]{40579, 224, 236, 231, 230});
        String message = decrypt_string.decrypt(new int[]{20466, 151, 128, 128, 157, 128, 191, 129, 149});

        pageCalls(method, new JSONObject().put(code, 200));
        pageCalls(method, new JSONObject().put(code, 500).put(message, "timeout"));
        pageCalls(method, new JSONObject());
        assertEquals(List.of("success", "500 timeout", "0 "), heard);
    }
}
