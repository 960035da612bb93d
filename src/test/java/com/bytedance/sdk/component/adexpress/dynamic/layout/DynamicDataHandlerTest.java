package com.bytedance.sdk.component.adexpress.dynamic.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;
import com.bytedance.sdk.component.adexpress.render.RenderRequest;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Express ad layout: the host's render request goes through the template loader, which builds the
 * node tree from the template JSON, measures it and places each child in its row.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDataHandlerTest {

    // Keys as the loader and the builder read them (same arrays as the code).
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

    @Before
    public void setUp() {
        AdContextHolder.init(RuntimeEnvironment.getApplication(), 0, false, false, false, false);
    }

    private static JSONObject node(String id, double width, double height, JSONArray rows) throws Exception {
        JSONObject style = new JSONObject().put(STYLE_WIDTH, width).put(STYLE_HEIGHT, height);
        JSONObject node = new JSONObject().put(NODE_TYPE, id).put(NODE_ID, id).put(NODE_STYLE, style);
        if (rows != null) {
            node.put(NODE_CHILDREN, rows);
        }
        return node;
    }

    @Test
    public void loadBuildsAndPlacesTheNodeTree() throws Exception {
        JSONArray row = new JSONArray().put(node("a", 100, 40, null)).put(node("b", 50, 40, null));
        JSONObject template = node("root", 300, 200, new JSONArray().put(row));
        final JSONObject renderData = new JSONObject()
                .put(TEMPLATE, template.toString())
                .put(OPTIONS, new JSONObject())
                .put(SIZE, new JSONObject().put(SIZE_WIDTH, 300).put(SIZE_HEIGHT, 200))
                .put(TEMPLATE_CONFIG, "{}");

        DynamicDataHandler loader = new DynamicDataHandler();
        final AtomicReference<ViewNode> ready = new AtomicReference<>();
        loader.setCallback(ready::set);
        loader.load(new RenderRequest() {
            public JSONObject getRenderData() { return renderData; }
            public double getWidth() { return 300; }
            public int getHeight() { return 200; }
            public int getThreadMode() { return 1; }
            public String getCountry() { return ""; }
            public int getWidthOffset() { return 0; }
            public boolean isLabelFormatEnabled() { return false; }
        });

        ViewNode root = ready.get();
        assertNotNull(root);
        assertEquals("root", root.getName());
        ViewNode a = root.getRows().get(0).get(0);
        ViewNode b = root.getRows().get(0).get(1);
        assertEquals("a", a.getName());
        assertTrue(a.getParent() == root);
        // The tree keeps its box as left, top, width, height in getTop, getRight, getBottom, getWidth.
        assertEquals(300f, root.getBottom(), 0f);
        assertEquals(200f, root.getWidth(), 0f);
        assertEquals(0f, a.getTop(), 0f);
        assertEquals(100f, a.getBottom(), 0f);
        assertEquals(40f, a.getWidth(), 0f);
        assertEquals(100f, b.getTop(), 0f);
        assertEquals(0f, b.getRight(), 0f);
        assertEquals(50f, b.getBottom(), 0f);
    }
}
