package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.sdk.component.adexpress.render.AdViewComponent;
import com.bytedance.sdk.component.adexpress.render.RenderCallback;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.adexpress.render.Session;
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
 * A template render step with a deadline: the rendered template goes to the session's result and
 * ends the session, and a later deadline leaves it alone; a negative deadline fails the step with
 * 137 and, with no next step, the result hears the code.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedLoaderTest {
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});

    private final List<Object> events = new ArrayList<>();

    /** The loader's request, answering what a render step asks (the rest keep their defaults). */
    private TemplateRequest request(final int timeout) throws Exception {
        final JSONObject template = new JSONObject().put(ROOT, new JSONObject().put(TYPE, "frame"));
        return proxy(TemplateRequest.class, (name) -> {
            switch (name) {
                case "getRenderTimeout": return timeout;
                case "getConfigJson": return template;
                case "getDataJson": return new JSONObject();
                case "getEndCardWidth": return 300f;
                case "getEndCardHeight": return 200f;
                case "getHandler": return new Handler(Looper.getMainLooper());
                case "getBitmapCache": return proxy(RenderHost.BitmapCache.class, (n) -> null);
                case "getRenderMonitor": return proxy(TemplateRequest.Monitor.class, (n) -> null);
                case "getStats": return proxy(TemplateRequest.Stats.class, (n) -> events.add("stats " + n));
                default: return null;
            }
        });
    }

    interface Answer {
        Object answer(String method);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
            Object value = answer.answer(method.getName());
            Class<?> returns = method.getReturnType();
            if (value == null && returns.isPrimitive() && returns != void.class) {
                return returns == boolean.class ? false : returns == float.class ? 0f : returns == double.class ? 0d
                        : returns == long.class ? 0L : 0;
            }
            return returns == void.class ? null : value;
        });
    }

    private Session session() {
        final RenderResult result = new RenderResult() {
            @Override public void deliver(AdViewComponent renderer, RenderData data) { events.add(renderer); }
            @Override public void onFail(int code) { events.add(code); }
        };
        return new Session() {
            boolean done;
            @Override public boolean isDone() { return done; }
            @Override public void setDone(boolean d) { done = d; events.add("done"); }
            @Override public RenderResult getResult() { return result; }
            @Override public boolean claim(RenderCallback failed) { return false; }
            @Override public void onClaimed(RenderCallback failed) { }
        };
    }

    @Test
    public void theRenderedTemplateReachesTheSessionOrTheDeadlineFailsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WidgetRegistry.register("frame", FrameComponent::new);
        TemplateRequest request = request(1000);
        TemplateRenderer template = new TemplateRenderer(context, new AdModel(), request, new FrameLayout(context));
        new TimedLoader(context, template, null, request).render(session());
        assertEquals(List.of("stats markSuccess", template, "done"), events);

        // A deadline that passes after the success leaves the rendered template as it is.
        TemplateRequest timed = request(200);
        TemplateRenderer rendered = new TemplateRenderer(context, new AdModel(), timed, new FrameLayout(context));
        new TimedLoader(context, rendered, null, timed).render(session());
        Thread.sleep(600);
        assertFalse(rendered.cancelled.get());

        events.clear();
        TemplateRequest late = request(-1);
        new TimedLoader(context, new TemplateRenderer(context, new AdModel(), late, new FrameLayout(context)), null, late)
                .render(session());
        assertEquals(List.of("done", 137), events);
    }
}
