package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.widget.action.AdActionListener;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page's ad action goes through the dispatcher to the listener's action of its type. */
@RunWith(RobolectricTestRunner.class)
public class JsAdActionHandlerTest {

    @Test
    public void eachActionTypeReachesItsActionAndOthersNone() throws Exception {
        final List<String> heard = new ArrayList<>();
        AdActionListener listener = new AdActionListener() {
            @Override public void onFirstAction(JSONObject data) { heard.add("1"); }
            @Override public void onSecondAction(JSONObject data) { heard.add("2"); }
            @Override public void onThirdAction() { heard.add("3"); }
            @Override public void onFourthAction(JSONObject data) { heard.add("4"); }
            @Override public void onFifthAction(JSONObject data) { heard.add("5"); }
        };
        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        JsAdActionHandler.register(dispatcher, listener);
        String method = decrypt_string.decrypt(new int[]{4265, 252, 206, 204, 199, 237, 198, 222, 199, 197, 198, 200, 205, 237, 192, 200, 197, 198, 206, 224, 199, 221, 204, 219, 200, 202, 221, 192, 198, 199});
        String type = decrypt_string.decrypt(new int[]{58120, 65, 102, 124, 109, 122, 105, 107, 124, 97, 103, 102, 92, 113, 120, 109});

        for (int t : new int[]{3, 6, 1}) {
            host.bridge.invokeMethod(AdSessionHandlersTest.call(method, new JSONObject().put(type, t)));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[3, 1]", heard.toString());
    }
}
