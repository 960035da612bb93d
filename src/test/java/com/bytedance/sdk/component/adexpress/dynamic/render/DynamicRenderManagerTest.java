package com.bytedance.sdk.component.adexpress.dynamic.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRoot;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicTextView;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicDataHandler;
import com.bytedance.sdk.component.adexpress.render.RenderData;
import com.bytedance.sdk.component.adexpress.render.RenderMonitor;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.bytedance.sdk.component.adexpress.render.RenderResultCallback;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Express ad native render: the manager loads the template through the dynamic data loader, lays
 * the node tree out and shows one widget per node, each at its box inside its parent's.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicRenderManagerTest {

    // Keys and type names as the code reads them (same arrays).
    private static final String TEMPLATE = decrypt_string.decrypt(new int[]{1503, 171, 186, 178, 175, 179, 190, 171, 186, 128, 143, 179, 170, 184, 182, 177});
    private static final String OPTIONS = decrypt_string.decrypt(new int[]{14502, 197, 212, 195, 199, 210, 207, 208, 195});
    private static final String SIZE = decrypt_string.decrypt(new int[]{55678, 63, 26, 45, 23, 4, 27});
    private static final String TEMPLATE_CONFIG = decrypt_string.decrypt(new int[]{7531, 15, 2, 13, 13, 52, 31, 14, 6, 27, 7, 10, 31, 14, 52, 59, 7, 30, 12, 2, 5});
    private static final String SIZE_WIDTH = decrypt_string.decrypt(new int[]{8423, 144, 142, 131, 147, 143});
    private static final String SIZE_HEIGHT = decrypt_string.decrypt(new int[]{48265, 225, 236, 224, 238, 225, 253});
    private static final String NODE_TYPE = decrypt_string.decrypt(new int[]{19102, 234, 231, 238, 251});
    private static final String NODE_ID = decrypt_string.decrypt(new int[]{42104, 17, 28});
    private static final String NODE_STYLE = decrypt_string.decrypt(new int[]{51950, 152, 143, 130, 155, 139, 157});
    private static final String NODE_CHILDREN = decrypt_string.decrypt(new int[]{15914, 73, 66, 67, 70, 78, 88, 79, 68});
    private static final String STYLE_WIDTH = decrypt_string.decrypt(new int[]{9246, 105, 119, 122, 106, 118});
    private static final String STYLE_HEIGHT = decrypt_string.decrypt(new int[]{24870, 78, 67, 79, 65, 78, 82});
    private static final String STYLE_VALUE = decrypt_string.decrypt(new int[]{44008, 140, 137, 156, 137});
    private static final String AD_KEY = decrypt_string.decrypt(new int[]{16367, 155, 138, 130, 159, 131, 142, 155, 138, 176, 191, 131, 154, 136, 134, 129});
    private static final String ANIMATIONS = decrypt_string.decrypt(new int[]{28342, 215, 216, 223, 219, 215, 194, 223, 217, 216, 197});
    private static final String ANIMATION_NAME = decrypt_string.decrypt(new int[]{23836, 125, 114, 117, 113, 125, 104, 117, 115, 114, 72, 101, 108, 121});
    private static final String ANIMATION_DURATION = decrypt_string.decrypt(new int[]{24867, 66, 77, 74, 78, 66, 87, 74, 76, 77, 103, 86, 81, 66, 87, 74, 76, 77});
    private static final String ANIMATION_FROM = decrypt_string.decrypt(new int[]{40615, 198, 201, 206, 202, 198, 211, 206, 200, 201, 244, 196, 198, 203, 194, 255});
    private static final String ANIMATION_TO = decrypt_string.decrypt(new int[]{41289, 40, 39, 32, 36, 40, 61, 32, 38, 39, 26, 42, 40, 37, 44, 16});
    private static final String ALPHA_ANIMATION = decrypt_string.decrypt(new int[]{50905, 191, 184, 189, 188});
    private static final String ROOT_TYPE = decrypt_string.decrypt(new int[]{22524, 142, 147, 147, 136});
    private static final String TEXT_TYPE = decrypt_string.decrypt(new int[]{13565, 137, 148, 137, 145, 152});
    private static final String IMAGE_TYPE = decrypt_string.decrypt(new int[]{25844, 157, 153, 149, 147, 145});

    private View shown;
    private RenderData result;
    private int failCode;

    @Before
    public void setUp() {
        AdContextHolder.init(RuntimeEnvironment.getApplication(), 0, false, false, false, false);
    }

    private static JSONObject node(String type, String id, double width, double height, JSONArray rows) throws Exception {
        JSONObject style = new JSONObject().put(STYLE_WIDTH, width).put(STYLE_HEIGHT, height);
        JSONObject node = new JSONObject().put(NODE_TYPE, type).put(NODE_ID, id).put(NODE_STYLE, style);
        if (rows != null) {
            node.put(NODE_CHILDREN, rows);
        }
        return node;
    }

    private RenderRequest request(JSONObject template, JSONObject data, int timeout) throws Exception {
        // The options are the ad's data too: a node's value names the data key to show.
        final JSONObject renderData = new JSONObject()
                .put(TEMPLATE, template.toString())
                .put(OPTIONS, new JSONObject().put("title", "Hello"))
                .put(SIZE, new JSONObject().put(SIZE_WIDTH, 300).put(SIZE_HEIGHT, 100))
                .put(TEMPLATE_CONFIG, "{}");
        final RenderMonitor monitor = new RenderMonitor() {
            public void onLoadStart(int renderType) { }
            public void onLoadEnd(int renderType) { }
            public void onRenderStart(int renderType) { }
            public void notifyError(int code, String message) { }
            public void markCached(boolean cached) { }
            public void markLoaded() { }
            public void markSized() { }
        };
        return new RenderRequest() {
            public JSONObject getRenderData() { return renderData; }
            public double getWidth() { return 300; }
            public int getHeight() { return 100; }
            public int getThreadMode() { return 1; }
            public String getCountry() { return ""; }
            public int getWidthOffset() { return 0; }
            public boolean isLabelFormatEnabled() { return false; }
            public JSONObject getData() { return data; }
            public int getRenderTimeout() { return timeout; }
            public long getRenderDelay() { return 0; }
            public RenderMonitor getRenderMonitor() { return monitor; }
            public JSONObject getLottieConfig() { return null; }
            public boolean canUseSensor() { return false; }
            public String getTemplateUrl() { return null; }
            public boolean isPoolEnabled() { return false; }
        };
    }

    private void render(RenderRequest request) {
        DynamicRenderManager manager = new DynamicRenderManager(RuntimeEnvironment.getApplication(), null, false,
                new DynamicDataHandler(), request, null);
        manager.startRender(new RenderResultCallback() {
            public void onRenderSuccess(View view, RenderData data) { shown = view; result = data; }
            public void onRenderFail(int code, String message) { failCode = code; }
        });
    }

    @Test
    public void startRenderShowsOneWidgetPerNode() throws Exception {
        JSONObject text = node(TEXT_TYPE, "title", 200, 40, null);
        text.getJSONObject(NODE_STYLE).put(STYLE_VALUE, "title");
        JSONObject icon = node(IMAGE_TYPE, "icon", 60, 40, null);
        icon.getJSONObject(NODE_STYLE).put(ANIMATIONS, new JSONArray().put(new JSONObject()
                .put(ANIMATION_NAME, ALPHA_ANIMATION).put(ANIMATION_DURATION, 1)
                .put(ANIMATION_FROM, 40).put(ANIMATION_TO, 100)));
        JSONArray row = new JSONArray().put(text).put(icon);
        JSONObject template = node(ROOT_TYPE, "root", 300, 100, new JSONArray().put(row));

        render(request(template, new JSONObject().put(AD_KEY, "ad-1"), 1000));

        assertTrue(result.isSuccess());
        ViewGroup rootWidget = (ViewGroup) ((ViewGroup) shown).getChildAt(0);
        assertTrue(rootWidget instanceof DynamicRoot);
        assertEquals(2, rootWidget.getChildCount());
        DynamicTextView title = (DynamicTextView) rootWidget.getChildAt(0);
        assertEquals("Hello", ((TextView) title.getChildAt(0)).getText().toString());
        DynamicImageView iconWidget = (DynamicImageView) rootWidget.getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iconWidget.getLayoutParams();
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals((int) (200 * density), params.leftMargin);
        assertEquals((int) (60 * density), params.width);
        // The node's fade runs from 40 %.
        assertEquals(0.4f, iconWidget.getAlpha(), 0.001f);
    }

    @Test
    public void adWithoutKeyOrWithNegativeTimeoutFails() throws Exception {
        JSONObject template = node(ROOT_TYPE, "root", 300, 100, null);
        render(request(template, new JSONObject(), 1000));
        assertNull(shown);
        assertEquals(123, failCode);

        failCode = 0;
        render(request(template, new JSONObject().put(AD_KEY, "ad-1"), -1));
        assertNull(shown);
        assertEquals(127, failCode);
    }
}
