package com.bytedance.adsdk.ugeno.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.view.ContainerWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.framebase.BaseFrameWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template renders into a widget tree, laid out and bound to the action handler. */
@RunWith(RobolectricTestRunner.class)
public class TemplateRendererTest {
    // Template keys the code hides, built from the same arrays: the root, a node's type, id and
    // children, a layout width, and the frame's action that runs once the widget is bound.
    private static final String ROOT = decrypt_string.decrypt(new int[]{14714, 23, 27, 19, 20, 37, 14, 31, 23, 10, 22, 27, 14, 31});
    private static final String TYPE = decrypt_string.decrypt(new int[]{19768, 76, 65, 72, 93});
    private static final String ID = decrypt_string.decrypt(new int[]{5426, 91, 86});
    private static final String CHILDREN = decrypt_string.decrypt(new int[]{13893, 38, 45, 44, 41, 33, 55, 32, 43});
    private static final String WIDTH = decrypt_string.decrypt(new int[]{12868, 51, 45, 32, 48, 44});
    private static final String RUN_AT_ONCE = decrypt_string.decrypt(new int[]{11299, 76, 77, 117, 74, 71, 70, 76, 115, 66, 86, 80, 70});

    private final Context context = RuntimeEnvironment.getApplication();

    private static JSONObject node(String type, String id) throws Exception {
        return new JSONObject().put(TYPE, type).put(ID, id);
    }

    @Test
    public void rendersTheTemplateIntoABoundWidgetTree() throws Exception {
        // The host registers its widget types; this one is a frame as the ad SDK builds it.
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
        final List<TreeNode> actions = new ArrayList<>();
        TemplateRenderer renderer = new TemplateRenderer(context);
        renderer.setEventHandler(new ActionHandler() {
            @Override
            public void handleAction(TreeNode node, Callback callback, Listener listener) {
                actions.add(node);
            }

            @Override
            public void onEvent(BaseWidget view, String name, ActionConfig.ActionItem action) {
            }
        });
        JSONObject button = node("frame", "button").put(WIDTH, "100")
                .put(RUN_AT_ONCE, new JSONObject().put("go", 1).toString());
        JSONObject template = new JSONObject().put(ROOT, node("frame", "root")
                .put(CHILDREN, new JSONArray().put(node("frame", "title")).put(button).put(node("unknown", "gone"))));

        BaseWidget<View> root = renderer.renderRoot(template, new JSONObject(), null);

        List<BaseWidget<View>> children = ((ContainerWidget) root).getChildren();
        assertEquals(2, children.size());
        BaseWidget widget = root.findWidgetById("button");
        assertSame(children.get(1), widget);
        assertSame(root.getView(), widget.getView().getParent());
        assertNull(root.findWidgetById("gone"));
        ViewGroup.LayoutParams params = widget.getView().getLayoutParams();
        assertEquals((int) DensityUtils2.parseSize(context, "100"), params.width);
        assertEquals(1, actions.size());
        assertEquals(18, actions.get(0).getIndex());
        assertSame(widget, actions.get(0).getModel());
    }
}
