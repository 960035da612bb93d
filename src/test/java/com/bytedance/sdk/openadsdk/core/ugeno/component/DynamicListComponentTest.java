package com.bytedance.sdk.openadsdk.core.ugeno.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.animation.ViewFactory;
import com.bytedance.adsdk.ugeno.animation.WidgetRegistry;
import com.bytedance.adsdk.ugeno.list.ItemData;
import com.bytedance.adsdk.ugeno.list.RecyclerContainer;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdRequester;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.ugeno.binding.BaseUgenoLoader;
import com.bytedance.sdk.openadsdk.core.report.ComponentInfo;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.LoadCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.expressdata.TemplateState;
import com.common.decrypt_string;

import loopback.LoopbackServer;
import standin.ReportServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.List;

/**
 * The loader fetches the ad's feed template from its address and renders it, with the ad's items,
 * into its container: the component hears the render start and succeed, and the load callback
 * gets the view the container now shows; an address without a template fails the load with -1.
 * More ads, fetched from the ad server, join the rendered list.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicListComponentTest {
    // The keys that ugeno's TemplateTree reads and the list's id that NativeTemplateLoader looks up.
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String ID = decrypt_string.decrypt(new int[]{5426, 91, 86});
    private static final String LIST_ID = decrypt_string.decrypt(new int[]{53469, 175, 184, 190, 164, 190, 177, 184, 175, 130, 177, 188, 164, 178, 168, 169});

    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile View loaded;

    @Test
    public void theAdsTemplateIsFetchedAndRenderedIntoTheContainerOrTheLoadFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        WidgetRegistry.register("list", new ViewFactory() {
            @Override
            public BaseWidget<View> create(Context context) {
                return (BaseWidget) new RecyclerContainer(context);
            }
        });
        ComponentInfo component = new ComponentInfo() {
            @Override public void onRenderStart() { events.add("start"); }
            @Override public void onRenderSuccess(long costMs) { events.add("rendered"); }
            @Override public void onRenderFail(int code, String message) { events.add("failed " + code); }
        };
        try (LoopbackServer cdn = new LoopbackServer()) {
            JSONObject template = new JSONObject().put(ROOT, new JSONObject().put(TYPE, "list").put(ID, LIST_ID));
            cdn.put("/feed.json", template.toString().getBytes(StandardCharsets.UTF_8));
            FrameLayout container = new FrameLayout(context);
            load(context, container, component, cdn.url() + "/feed.json");

            assertEquals(1, cdn.requests.size());
            assertEquals(List.of("start", "rendered"), events);
            assertNotNull(loaded);
            assertEquals(1, container.getChildCount());
            assertSame(loaded, container.getChildAt(0));

            // An address that answers no template fails the load with -1 and renders nothing.
            events.clear();
            loaded = null;
            FrameLayout empty = new FrameLayout(context);
            load(context, empty, component, cdn.url() + "/missing.json");
            assertEquals(List.of("failed -1", "error -1"), events);
            assertEquals(0, empty.getChildCount());
        }
    }

    @Test
    public void moreAdsComeFromTheAdServerAndJoinTheList() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AdSdkContext.setContext(context);
        try (ReportServer server = new ReportServer()) {
            server.answer("/ads", 200, "{\"code\":0,\"ads\":[{\"ad_id\":\"more-1\"},{\"ad_id\":\"more-2\"}]}");
            System.setProperty(AdRequester.URL_PROPERTY, server.url() + "/ads");
            AdModel ad = AdParser.parse(new JSONObject().put(AdParser.KEY_AD_ID, "feed-ad"));
            DynamicListComponent loader = new DynamicListComponent(context, new FrameLayout(context), null, ad, "feed-slot", 3);
            loader.setLoadListener(new BaseUgenoLoader.LoadListener() {
                @Override public void onLoaded() { events.add("loaded"); }
                @Override public void onEmpty() { events.add("empty"); }
            });
            final List<ItemData> appended = new ArrayList<>();
            RecyclerContainer list = new RecyclerContainer(context) {
                @Override
                public void appendItems(List<ItemData> items) {
                    appended.addAll(items);
                }
            };
            loader.fetchAds(list);
            long end = System.currentTimeMillis() + 5000;
            while (events.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(List.of("loaded"), events);
            assertEquals(1, server.requests().size());
            assertEquals(2, appended.size());
            assertEquals("more-1", appended.get(0).getData().getString(AdParser.KEY_AD_ID));
        } finally {
            System.clearProperty(AdRequester.URL_PROPERTY);
        }
    }

    private void load(Context context, FrameLayout container, ComponentInfo component, String address) throws InterruptedException {
        TemplateState state = new TemplateState();
        state.setKey(address);
        state.setName("feed-page");
        state.setValue(address);
        AdModel ad = new AdModel();
        ad.setTemplateState(state);

        DynamicListComponent loader = new DynamicListComponent(context, container, component, ad, "feed-slot", 3);
        loader.setCallback(new LoadCallback() {
            @Override public void onLoaded(View view) { loaded = view; }
            @Override public void onLoadError(int code) { events.add("error " + code); }
        });
        loader.loadAds();
        long end = System.currentTimeMillis() + 5000;
        while (loaded == null && events.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
