package com.bytedance.sdk.openadsdk.core.ugeno.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation.ViewFactory;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.framebase.BaseFrameWidget;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.TemplateRenderCallback;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad's template view is built from the template on the main thread: the render callback gets
 * the root widget and the ad's component hears of the outcome; a template without a root fails
 * with -1.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateRendererTest {
    // The template keys that ugeno's TemplateTree reads (the same arrays): root, type and id.
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String ID = decrypt_string.decrypt(new int[]{5426, 91, 86});

    private static final String CHILDREN = decrypt_string.decrypt(new int[]{13893, 38, 45, 44, 41, 33, 55, 32, 43});

    private final List<String> events = new ArrayList<>();

    private final ComponentInfo component = new ComponentInfo() {
        @Override public void onRenderSuccess(long costMs) { events.add("component ok " + costMs); }
        @Override public void onRenderFail(int code, String message) { events.add("component failed " + code); }
    };

    private BaseWidget<View> rendered;

    private final TemplateRenderCallback callback = new TemplateRenderCallback() {
        @Override public void onSuccess(BaseWidget<View> root) { rendered = root; events.add("rendered"); }
        @Override public void onFailure(int code, String message) { events.add("failed " + code); }
    };

    @Test
    public void templateRendersToItsRootOrFailsWithoutOne() throws Exception {
        WidgetRegistry.register("frame", new ViewFactory() {
            @Override
            public BaseWidget<View> create(Context context) {
                return new BaseFrameWidget(context) {
                    @Override
                    public UGFrameLayout createView() {
                        UGFrameLayout layout = new UGFrameLayout(context);
                        layout.bindWidget(this);
                        return layout;
                    }
                };
            }
        });
        TemplateRenderer renderer = new TemplateRenderer(RuntimeEnvironment.getApplication(), component, "feed", 0);

        renderer.renderOnMainThread(new JSONObject().put(ROOT, new JSONObject().put(TYPE, "frame").put(ID, "root")), new JSONObject(), callback);
        assertEquals(List.of("component ok 0", "rendered"), events);
        assertSame(rendered, rendered.findWidgetById("root"));

        events.clear();
        rendered = null;
        renderer.renderOnMainThread(new JSONObject(), new JSONObject(), callback);
        assertEquals(List.of("component failed -1", "failed -1"), events);
        assertNull(rendered);
    }

    /** The SDK's own types are registered with the engine: a template of them renders with nothing registered by the host. */
    @Test
    public void aTemplateOfTheRegisteredTypesRendersWithoutTheHostRegisteringAny() throws Exception {
        TemplateRenderer renderer = new TemplateRenderer(RuntimeEnvironment.getApplication(), component, "feed", 0);
        renderer.renderOnMainThread(new JSONObject().put(ROOT, new JSONObject().put(TYPE, "frame").put(ID, "box")
                .put(CHILDREN, new org.json.JSONArray()
                        .put(new JSONObject().put(TYPE, "text").put(ID, "title"))
                        .put(new JSONObject().put(TYPE, "prefix_suffix_text").put(ID, "price")))), new JSONObject(), callback);

        assertEquals(List.of("component ok 0", "rendered"), events);
        assertEquals(com.bytedance.adsdk.ugeno.widget.text.TextWidget.class, rendered.findWidgetById("title").getClass());
        assertEquals(com.bytedance.sdk.openadsdk.core.ugeno.component.text2.PrefixSuffixTextWidget.class,
                rendered.findWidgetById("price").getClass());
    }
}
