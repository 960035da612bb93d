package com.bytedance.sdk.openadsdk.core.ugeno.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.ViewFactory;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.framebase.BaseFrameWidget;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.RewardTypeChecker;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderListener;
import com.common.decrypt_string;

import loopback.LoopbackServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ad's native page: its data is the ad's own, its template comes from the settings' template
 * endpoint, and the page renders it into its container; the render listener gets the view the
 * container now shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UgenoAdRendererTest {
    // The template keys that ugeno's TemplateTree reads (the same arrays): root, type and id.
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String ID = decrypt_string.decrypt(new int[]{5426, 91, 86});
    // The key of the app's basic info in the ad's material (AdMaterialInfo's array).
    private static final String BASIC_INFO = decrypt_string.decrypt(new int[]{32330, 58, 43, 41, 33, 43, 45, 47});

    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile View rendered;

    @Test
    public void thePagesTemplateIsFetchedAndRenderedIntoTheContainer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkContext.setContext(activity.getApplicationContext());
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
        ComponentInfo component = new ComponentInfo() {
            @Override public void onRenderStart() { events.add("start"); }
            @Override public void onRenderSuccess(long costMs) { events.add("rendered"); }
            @Override public void onRenderFail(int code, String message) { events.add("failed " + code); }
        };
        try (LoopbackServer cdn = new LoopbackServer()) {
            JSONObject template = new JSONObject().put(ROOT, new JSONObject().put(TYPE, "frame").put(ID, "page"));
            cdn.put("/page.json", template.toString().getBytes(StandardCharsets.UTF_8));
            RewardTypeChecker.update(cdn.url() + "/page.json", null);
            AdModel ad = AdParser.parse(new JSONObject()
                    .put(AdParser.KEY_CODE_ID, "page-slot")
                    .put(AdParser.KEY_PACKAGE_NAME, "com.example.app")
                    .put(BASIC_INFO, new JSONObject())
                    .put(AdParser.KEY_EXTRA_JSON, new JSONObject().put("title", "an app")));

            FrameLayout container = new FrameLayout(activity);
            UgenoAdRenderer page = new UgenoAdRenderer(activity, container, component, ad, "page-slot", 1, null);
            page.setListener(new RenderListener() {
                @Override public void onRenderSuccess(View view) { rendered = view; }
                @Override public void onRenderFail(int code) { events.add("error " + code); }
            });
            page.load();
            long end = System.currentTimeMillis() + 5000;
            while (rendered == null && events.size() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1, cdn.requests.size());
            assertEquals(List.of("start", "rendered"), events);
            assertNotNull(rendered);
            assertSame(rendered, container.getChildAt(0));
        }
    }
}
