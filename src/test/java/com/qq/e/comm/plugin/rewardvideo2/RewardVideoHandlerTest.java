package com.qq.e.comm.plugin.rewardvideo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.JsMessage;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.webview.ActionContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A hybrid page's reward video: it makes an ad for its listener id and hears each answer. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoHandlerTest {

    private final List<String> answers = new ArrayList<>();

    private ActionContext page() {
        CommandListener bridge = (CommandListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommandListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("evaluateEvent")) {
                        answers.add(((JsMessage) args[0]).toScript());
                    }
                    return null;
                });
        return (ActionContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ActionContext.class}, (proxy, method, args) -> method.getName().equals("getListener") ? bridge : null);
    }

    private RouteRequest request(int[] action, JSONObject params) {
        return new RouteRequest("rewardVideo", decrypt_string.decrypt(action), null, params, "cb", 0L);
    }

    @Test
    public void pageCreatesAnAdAndIsToldOfAnUnknownOne() throws Exception {
        PluginManager.getInstance().initialize(RuntimeEnvironment.getApplication(), new JSONObject()
                .put(decrypt_string.decrypt(new int[]{21107, 18, 3, 3, 58, 23}), "1101152570"));
        int[] create = {41928, 186, 173, 175, 161, 187, 188, 173, 186, 154, 173, 191, 169, 186, 172, 158, 161, 172, 173, 167, 137, 140};
        int[] show = {55098, 73, 82, 85, 77, 104, 95, 77, 91, 72, 94, 108, 83, 94, 95, 85, 123, 126};
        String listenerId = decrypt_string.decrypt(new int[]{49581, 196, 195, 222, 217, 204, 195, 206, 200, 242, 196, 201});
        JSONObject params = new JSONObject()
                .put(listenerId, "listener-1")
                .put(decrypt_string.decrypt(new int[]{40705, 113, 109, 96, 98, 100, 108, 100, 111, 117, 94, 104, 101}), "pos-1")
                .put(decrypt_string.decrypt(new int[]{3595, 110, 115, 127, 84, 126, 121, 103}), "server-data");
        RewardVideoHandler handler = new RewardVideoHandler();
        ActionContext page = page();

        handler.handle(page, request(create, new JSONObject().put(listenerId, "listener-0")));
        handler.handle(page, request(create, params));
        handler.handle(page, request(show, new JSONObject().put(listenerId, "listener-9")));

        assertEquals(3, answers.size());
        // No position or server data: refused with 4001; a full request makes the ad (code 0);
        // showing under an id no ad was made for answers 4017.
        assertTrue(answers.get(0), answers.get(0).contains("4001"));
        String code = decrypt_string.decrypt(new int[]{50760, 43, 39, 44, 45});
        assertTrue(answers.get(1), answers.get(1).contains(code + "\\\":0,"));
        assertTrue(answers.get(2), answers.get(2).contains("4017"));
    }
}
