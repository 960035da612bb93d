package com.qq.e.comm.plugin.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.action.handler.BaseActionHandler;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;
import com.qq.e.comm.plugin.bridge2.CommandListener;
import com.qq.e.comm.plugin.bridge2.LegacyUrlHandler;
import com.qq.e.comm.plugin.bridge2.BridgeResult;
import com.qq.e.comm.plugin.bridge2.RouteRequest;
import com.qq.e.comm.plugin.bridge2.ServerCommandHandler;
import com.qq.e.comm.plugin.r0.action.Action;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A landing page's JS prompt, as the web view's chrome client receives it, routed by the server
 * command bridge to the action handlers and module processors registered on it.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    private static final String CODE = decrypt_string.decrypt(new int[]{62274, 37, 38, 54, 8, 0});
    private static final String CODE_VALUE = decrypt_string.decrypt(new int[]{64841, 14, 13, 29, 3, 58, 11, 59, 32, 45, 46, 44});
    private static final String TARGET = decrypt_string.decrypt(new int[]{23135, 44, 58, 45, 41, 54, 60, 58});
    private static final String ACTION = decrypt_string.decrypt(new int[]{61973, 116, 118, 97, 124, 122, 123});
    private static final String PARAMS = decrypt_string.decrypt(new int[]{34326, 102, 119, 100, 119, 123, 101});
    private static final String CALLBACK = decrypt_string.decrypt(new int[]{55744, 163, 161, 172, 172, 162, 161, 163, 171, 137, 164});
    private static final String HANDLER_MODULE = decrypt_string.decrypt(new int[]{31608, 12, 29, 21, 8, 20, 25, 12, 29});

    private final List<String> scripts = new ArrayList<>();
    private final List<String> handled = new ArrayList<>();
    private final WebChromeHandler chrome = new WebChromeHandler();
    private final ServerCommandHandler bridge = new ServerCommandHandler(new WebPage(RuntimeEnvironment.getApplication()) {
        @Override
        public void runScript(String script) {
            scripts.add(script);
        }

        @Override
        public CommandListener getListener() {
            return bridge;
        }
    });

    private BaseActionHandler handler(String name) {
        return new BaseActionHandler() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public void handle(ActionContext actionContext, RouteRequest request) {
                handled.add(name + " " + request.getParams().optString("id"));
            }
        };
    }

    private String prompt(String message) throws Exception {
        return prompt(chrome, message);
    }

    private static String prompt(WebChromeHandler chrome, String message) throws Exception {
        Class<?> receiverType = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object receiver = Proxy.newProxyInstance(receiverType.getClassLoader(), new Class<?>[]{receiverType},
                (proxy, method, args) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ClassParameter.from(receiverType, receiver));
        assertTrue(chrome.onJsPrompt(null, "https://page.example", message, "", result));
        ShadowLooper.idleMainLooper();
        return result.getStringResult();
    }

    private static String command(String target, String action, JSONObject params, String callback) throws Exception {
        return new JSONObject().put(CODE, CODE_VALUE).put(TARGET, target).put(ACTION, action)
                .put(PARAMS, params == null ? "" : params.toString()).put(CALLBACK, callback).toString();
    }

    @Test
    public void promptsReachTheNamedHandlerOrModuleAndTheModulesAnswerGoesBack() throws Exception {
        chrome.setJsBridge(bridge.registerAction(handler("open")).registerProcessor("device",
                new ActionProcessor() {
                    @Override
                    public BridgeResult<String> handle(ActionContext actionContext, RouteRequest request) {
                        return new BridgeResult<>("{\"model\":\"" + request.getAction() + "\"}");
                    }
                }));

        assertEquals("{\"model\":\"query\"}", prompt(command("device", "query", null, "")));
        assertNull(prompt(command(HANDLER_MODULE, "open", new JSONObject().put("id", "7"), "")));
        assertEquals(List.of("open 7"), handled);
        assertTrue(scripts.isEmpty());
    }

    @Test
    public void aBatchPromptReachesTheHandlerOfEachEntry() throws Exception {
        chrome.setJsBridge(bridge.registerAction(handler("open")));
        String entryAction = decrypt_string.decrypt(new int[]{34782, 191, 189, 170, 183, 177, 176});
        String entryParams = decrypt_string.decrypt(new int[]{58201, 41, 56, 43, 56, 52, 42});
        JSONArray batch = new JSONArray()
                .put(new JSONObject().put(entryAction, "open").put(entryParams, new JSONObject().put("id", "1")))
                .put(new JSONObject().put(entryAction, "open").put(entryParams, new JSONObject().put("id", "2")));

        assertNull(prompt(new JSONObject().put(CODE, CODE_VALUE).put(TARGET, HANDLER_MODULE)
                .put(ACTION, decrypt_string.decrypt(new int[]{57691, 54, 46, 55, 47, 50, 26, 56, 47, 50, 52, 53}))
                .put(PARAMS, batch.toString()).put(CALLBACK, "").toString()));
        assertEquals(List.of("open 1", "open 2"), handled);
    }

    @Test
    public void unknownRoutesAndBadMessagesAreRefused() throws Exception {
        chrome.setJsBridge(bridge);
        assertTrue(prompt(command("nowhere", "x", null, "")).endsWith("1000"));
        assertEquals(1, scripts.size());
        prompt(command(HANDLER_MODULE, "missing", null, ""));
        assertEquals(2, scripts.size());
        assertTrue(prompt("not json").endsWith("-1"));
        assertTrue(prompt(new JSONObject().put(CODE, "other").toString()).endsWith("-1"));
        assertEquals(2, scripts.size());
        assertTrue(handled.isEmpty());
    }

    @Test
    public void aPageFromLoadTaskBuilderAnswersItsPromptsThroughItsOwnBridge() throws Exception {
        ActionContext page = new LoadTaskBuilder(RuntimeEnvironment.getApplication()).build();
        page.getListener().registerProcessor("device", new ActionProcessor() {
            @Override
            public BridgeResult<String> handle(ActionContext actionContext, RouteRequest request) {
                return new BridgeResult<>(String.valueOf(actionContext == page));
            }
        });
        WebChromeHandler pageChrome = (WebChromeHandler) shadowOf((WebView) page.getView()).getWebChromeClient();

        assertEquals("true", prompt(pageChrome, command("device", "query", null, "")));
    }

    @Test
    public void anActionThatThePageAsksForReachesThePagesListeners() throws Exception {
        WebPage page = (WebPage) new LoadTaskBuilder(RuntimeEnvironment.getApplication()).build();
        List<Action> actions = new ArrayList<>();
        page.addListener(actions::add);
        WebChromeHandler pageChrome = (WebChromeHandler) shadowOf((WebView) page.getView()).getWebChromeClient();
        String actionModule = decrypt_string.decrypt(new int[]{12085, 84, 81, 112, 67, 80, 91, 65});
        JSONObject params = new JSONObject()
                .put(decrypt_string.decrypt(new int[]{53734, 146, 159, 150, 131}), "close")
                .put(decrypt_string.decrypt(new int[]{15711, 47, 62, 45, 62, 44}), new JSONObject().put("id", 3));

        prompt(pageChrome, command(HANDLER_MODULE, actionModule, params, ""));

        assertEquals(1, actions.size());
        assertEquals("close", actions.get(0).getType().toString());
        assertEquals(3, actions.get(0).getParams().getInt("id"));
    }

    @Test
    public void aLegacyUrlCommandCallsThePagesFunctionFirstAndStopsAtTheHiddenRoutePattern() {
        LegacyUrlHandler legacy = new LegacyUrlHandler(new WebPage(RuntimeEnvironment.getApplication()) {
            @Override
            public void runScript(String script) {
                scripts.add(script);
            }
        }, null);
        legacy.registerAction(handler("open"));

        legacy.handleUrl("bridge://host/open/" + HANDLER_MODULE + "/page?p={}");
        ShadowLooper.idleMainLooper();

        assertEquals(1, scripts.size());
        assertTrue(handled.isEmpty());
    }
}
