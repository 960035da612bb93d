package com.bytedance.sdk.openadsdk.core.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.component.bridge.BridgeDispatcher;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page's open call through the dispatcher starts the delegate activity on its target. */
@RunWith(RobolectricTestRunner.class)
public class JsOpenUrlHandlerTest {

    @Test
    public void pageOpensItsTargetInTheDelegateActivityAndAnEmptyTargetOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSessionHandlersTest.PageHost host = new AdSessionHandlersTest.PageHost();
        BridgeDispatcher dispatcher = BridgeDispatcher.newConfig(host).setSerializer(AdSessionHandlersTest.NO_CONVERTER).setStrict().build();
        JsOpenUrlHandler.register(dispatcher, app, null);
        String method = decrypt_string.decrypt(new int[]{38931, 124, 99, 118, 125, 93, 118, 100, 80, 124, 126, 126, 124, 125, 68, 118, 113, 67, 114, 116, 118});
        String target = decrypt_string.decrypt(new int[]{19148, 187, 169, 174, 147, 185, 190, 160});

        host.bridge.invokeMethod(AdSessionHandlersTest.call(method, new JSONObject().put(target, "https://target.invalid/")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TTDelegateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://target.invalid/", started.getStringExtra(TTDelegateActivity.EXTRA_KEY));

        host.bridge.invokeMethod(AdSessionHandlersTest.call(method, new JSONObject()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
