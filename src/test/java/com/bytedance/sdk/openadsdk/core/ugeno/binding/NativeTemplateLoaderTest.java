package com.bytedance.sdk.openadsdk.core.ugeno.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation.ViewFactory;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.adsdk.ugeno.list.ItemData;
import com.bytedance.adsdk.ugeno.list.RecyclerContainer;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list template is rendered natively with the ad's items: the ad's component and the callback
 * hear of the rendered tree, and its list gets the items; with no items (an empty or a null list)
 * the render fails with -1.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeTemplateLoaderTest {
    // The keys that ugeno's TemplateTree reads and the list's id that the loader looks up (the same arrays).
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String ID = decrypt_string.decrypt(new int[]{5426, 91, 86});
    private static final String LIST_ID = decrypt_string.decrypt(new int[]{53469, 175, 184, 190, 164, 190, 177, 184, 175, 130, 177, 188, 164, 178, 168, 169});

    private final List<String> events = new ArrayList<>();
    private BaseWidget<View> rendered;

    @Test
    public void aListTemplateRendersWithTheAdsItemsOrFailsWithoutThem() throws Exception {
        WidgetRegistry.register("list", new ViewFactory() {
            @Override
            public BaseWidget<View> create(Context context) {
                return (BaseWidget) new RecyclerContainer(context);
            }
        });
        ComponentInfo component = new ComponentInfo() {
            @Override public void onRenderSuccess(long costMs) { events.add("component ok"); }
            @Override public void onRenderFail(int code, String message) { events.add("component failed " + code); }
        };
        TemplateRenderCallback callback = new TemplateRenderCallback() {
            @Override public void onSuccess(BaseWidget<View> root) { rendered = root; events.add("rendered"); }
            @Override public void onFailure(int code, String message) { events.add("failed " + code); }
        };
        JSONObject template = new JSONObject().put(ROOT, new JSONObject().put(TYPE, "list").put(ID, LIST_ID));
        List<ItemData> items = List.of(new ItemData(new JSONObject().put("title", "one"), 0),
                new ItemData(new JSONObject().put("title", "two"), 0));

        NativeTemplateLoader loader = new NativeTemplateLoader(RuntimeEnvironment.getApplication(), component, new AdModel(), "feed-list", 3000);
        loader.renderAsync(template, items, callback);
        assertEquals(List.of("component ok", "rendered"), events);
        assertSame(rendered, loader.getRootView());

        events.clear();
        loader.renderAsync(template, Collections.<ItemData>emptyList(), callback);
        assertEquals(List.of("component failed -1", "failed -1"), events);

        events.clear();
        loader.renderAsync(template, null, callback);
        assertEquals(List.of("component failed -1", "failed -1"), events);
    }
}
