package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameComponent;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad's template view: the template in the request's JSON is rendered at the end card's size,
 * the render monitor hears the parse and render steps, and a widget's event reaches the ad's
 * click listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTemplateViewTest {
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    // The request JSON's key of the template (the array AdTemplateView.createConfig reads).
    private static final String TEMPLATE = decrypt_string.decrypt(new int[]{9565, 37, 9, 56, 48, 45, 49, 60, 41, 56});

    private final List<String> steps = new ArrayList<>();

    @Test
    public void theRequestsTemplateRendersAndAWidgetEventIsReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WidgetRegistry.register("frame", FrameComponent::new);
        final JSONObject json = new JSONObject().put(TEMPLATE, new JSONObject().put(ROOT, new JSONObject().put(TYPE, "frame")));
        TemplateRequest request = (TemplateRequest) Proxy.newProxyInstance(TemplateRequest.class.getClassLoader(),
                new Class<?>[]{TemplateRequest.class}, (p, method, args) -> {
                    switch (method.getName()) {
                        case "getTemplateJson": return json;
                        case "getEndCardWidth": return 320f;
                        case "getEndCardHeight": return 200f;
                        case "getHandler": return new Handler(Looper.getMainLooper());
                        case "getBitmapCache": return Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[]{RenderHost.BitmapCache.class}, (q, m, a) -> null);
                        case "getRenderMonitor": return Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[]{TemplateRequest.Monitor.class}, (q, m, a) -> steps.add(m.getName()));
                        default: return null;
                    }
                });
        AdTemplateView view = new AdTemplateView(context, new AdModel(), request, new FrameLayout(context));
        final Object[] clicked = new Object[3];
        view.setEventListener(new InteractionListener() {
            @Override public void onClick(View v, int type, ClickInfo info) { clicked[0] = v; clicked[1] = type; clicked[2] = info; }
            @Override public void onClickIndexed(View v, int type, ClickInfo info, int eventType) { }
        });

        final RenderData[] data = new RenderData[1];
        view.startRender(new RenderResultCallback() {
            @Override public void onRenderSuccess(View v, RenderData d) { data[0] = d; }
            @Override public void onRenderFail(int code, String message) { }
        });
        assertEquals(320, data[0].getWidth(), 0);
        assertEquals(List.of("onParseEnd", "onRenderStart"), steps);

        BaseWidget<View> root = view.rootComponent;
        ActionConfig.ActionItem action = new ActionConfig.ActionItem();
        action.setTarget("page");
        view.onEvent(root, "tap", action);
        assertSame(root.getView(), clicked[0]);
        assertEquals(0, clicked[1]);
        assertNotNull(clicked[2]);
    }
}
