package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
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

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's ugeno template is rendered into the ad's view at the end card's size, with its video
 * frame found by name; a click on a template widget reaches the ad's click listener with the
 * touch recorded; a host without a template fails the render with 133.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateRendererTest {
    // The keys that ugeno's TemplateTree reads and the video frame's name that the renderer looks up (the same arrays).
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String ID = decrypt_string.decrypt(new int[]{5426, 91, 86});
    private static final String VIDEO = decrypt_string.decrypt(new int[]{21785, 79, 112, 125, 124, 118, 73, 117, 120, 122, 124, 113, 118, 117, 125, 124, 107});

    private final List<String> events = new ArrayList<>();

    private RenderHost host(final JSONObject config) {
        return new RenderHost() {
            @Override public JSONObject getConfigJson() { return config; }
            @Override public JSONObject getDataJson() { return new JSONObject(); }
            @Override public float getEndCardWidth() { return 300; }
            @Override public float getEndCardHeight() { return 200; }
            @Override public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            @Override public BitmapCache getBitmapCache() {
                return new BitmapCache() {
                    @Override public void clear() { events.add("cache cleared"); }
                    @Override public void prepare() { events.add("cache prepared"); }
                    @Override public void reset() { }
                };
            }
        };
    }

    private RenderResultCallback result(final Object[] out) {
        return new RenderResultCallback() {
            @Override public void onRenderSuccess(View view, RenderData data) { out[0] = view; out[1] = data; }
            @Override public void onRenderFail(int code, String message) { out[0] = code; }
        };
    }

    @Test
    public void aTemplateRendersIntoTheAdViewAndItsClickIsReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WidgetRegistry.register("frame", FrameComponent::new);
        JSONObject template = new JSONObject().put(ROOT, new JSONObject().put(TYPE, "frame").put(ID, VIDEO));
        TemplateRenderer renderer = new TemplateRenderer(context, new AdModel(), host(template), new FrameLayout(context));
        final Object[] clicked = new Object[3];
        renderer.setEventListener(new InteractionListener() {
            @Override public void onClick(View view, int type, ClickInfo info) { clicked[0] = view; clicked[1] = type; clicked[2] = info; }
            @Override public void onClickIndexed(View view, int type, ClickInfo info, int eventType) { }
        });

        Object[] out = new Object[2];
        renderer.startRender(result(out));
        assertSame(renderer.getView(), out[0]);
        RenderData data = (RenderData) out[1];
        assertTrue(data.isSuccess());
        assertEquals(300, data.getWidth(), 0);
        assertEquals(200, data.getHeight(), 0);
        BaseWidget<View> root = renderer.rootComponent;
        assertSame(root.getView(), ((FrameLayout) renderer.getView()).getChildAt(0));
        assertSame(root, renderer.findVideoComponent());
        assertEquals(List.of("cache cleared", "cache prepared"), events);

        renderer.onTouch(root, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 50, 0));
        renderer.onTouch(root, MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 42, 51, 0));
        TreeNode click = new TreeNode();
        click.setModel(root);
        click.setIndex(1);
        click.setJson(new JSONObject());
        renderer.handleAction(click, root, root);
        assertSame(root.getView(), clicked[0]);
        assertEquals(0, clicked[1]);
        assertNotNull(clicked[2]);

        Object[] failed = new Object[1];
        new TemplateRenderer(context, new AdModel(), host(null), new FrameLayout(context)).startRender(result(failed));
        assertEquals(133, failed[0]);
    }
}
