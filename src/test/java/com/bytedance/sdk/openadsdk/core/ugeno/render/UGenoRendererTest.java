package com.bytedance.sdk.openadsdk.core.ugeno.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity;
import com.bytedance.sdk.openadsdk.core.interaction.AdContainerView;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.component.frame.FrameComponent;
import com.common.decrypt_string;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An ad's template renders into its container and the load callback gets the view; the template's
 * click action hands the clicked view to the ad's container view, whose chain opens the landing page.
 */
@RunWith(RobolectricTestRunner.class)
public class UGenoRendererTest {
    // The keys that ugeno's TemplateTree reads and the action's name and click value (the same arrays).
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String NAME = decrypt_string.decrypt(new int[]{62073, 13, 0, 9, 28});
    private static final String CLICK = decrypt_string.decrypt(new int[]{50571, 232, 231, 226, 232, 224, 206, 253, 238, 229, 255});

    @Test
    public void aTemplateRendersIntoTheContainerAndItsClickOpensTheLandingPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(app);
        WidgetRegistry.register("frame", FrameComponent::new);
        AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_CLICK_MODE, 1)
                .put(AdParser.KEY_LANDING_PAGE_URL, "https://example.com/page"));
        FrameLayout container = new FrameLayout(app);
        UGenoRenderer renderer = new UGenoRenderer(app, container, null, ad);
        final View[] loaded = new View[1];
        renderer.setLoadCallback(new LoadCallback() {
            @Override public void onLoaded(View view) { loaded[0] = view; }
            @Override public void onLoadError(int code) { }
        });
        renderer.setActionCallback(new AdContainerView(app, ad, "embeded_ad", 1));

        renderer.render(new JSONObject().put(ROOT, new JSONObject().put(TYPE, "frame")));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(container.getChildAt(0), loaded[0]);

        TreeNode click = new TreeNode();
        click.setModel(new FrameComponent(app));
        click.setIndex(1);
        click.setJson(new JSONObject().put(NAME, CLICK));
        renderer.handleAction(click, null, null);
        assertEquals(TTWebPageActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
