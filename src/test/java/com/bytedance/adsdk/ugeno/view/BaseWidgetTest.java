package com.bytedance.adsdk.ugeno.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation.ActionHandler;
import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.framebase.BaseFrameWidget;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Template widgets: action attributes become nodes that reach the widget's action handler. */
@RunWith(RobolectricTestRunner.class)
public class BaseWidgetTest {
    // Names the code hides, built from the same arrays: the frame's action attributes that run at
    // once (type 18) and on touch down (type 17), the field of the first that is evaluated, and the
    // keys of the hide action.
    private static final String RUN_AT_ONCE = decrypt_string.decrypt(new int[]{11299, 76, 77, 117, 74, 71, 70, 76, 115, 66, 86, 80, 70});
    private static final String ON_DOWN = decrypt_string.decrypt(new int[]{63470, 129, 128, 184, 135, 138, 139, 129, 188, 139, 157, 155, 131, 139});
    private static final String FIELD = decrypt_string.decrypt(new int[]{9088, 242, 239, 244, 225, 244, 229, 218});
    private static final String TYPE = decrypt_string.decrypt(new int[]{1933, 249, 244, 253, 232});
    private static final String HIDE = decrypt_string.decrypt(new int[]{63894, 249, 248, 210, 255, 229, 251, 255, 229, 229});
    private static final String TARGET = decrypt_string.decrypt(new int[]{42211, 141, 140, 135, 134, 170, 135});

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<TreeNode> handled = new ArrayList<>();
    private final ActionHandler handler = new ActionHandler() {
        @Override
        public void handleAction(TreeNode node, Callback callback, Listener listener) {
            handled.add(node);
            callback.onAction(node);
        }

        @Override
        public void onEvent(BaseWidget view, String name, ActionConfig.ActionItem action) {
        }
    };

    /** A frame widget as the ad SDK's frame component builds it: its view bound back to it. */
    private BaseFrameWidget frame() {
        return new BaseFrameWidget(context) {
            @Override
            public UGFrameLayout createView() {
                UGFrameLayout layout = new UGFrameLayout(context);
                layout.bindWidget(this);
                return layout;
            }
        };
    }

    @Test
    public void actionAttributesReachTheHandler() throws Exception {
        BaseFrameWidget widget = frame();
        widget.applyAttribute(RUN_AT_ONCE, new JSONObject().put(FIELD, "kept").toString());
        widget.applyAttribute(ON_DOWN, new JSONObject().put("n", 1).toString());
        widget.setActionHandler(handler);
        widget.apply();

        // The run-at-once action fires while the style is applied.
        assertEquals(1, handled.size());
        assertEquals(18, handled.get(0).getIndex());
        assertSame(widget, handled.get(0).getModel());
        assertEquals("kept", handled.get(0).getJson().optString(FIELD));

        long now = SystemClock.uptimeMillis();
        widget.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(2, handled.size());
        assertEquals(17, handled.get(1).getIndex());
        assertEquals(1, handled.get(1).getJson().optInt("n"));
    }

    @Test
    public void touchDownWithoutHandlerIsIgnored() throws Exception {
        BaseFrameWidget widget = frame();
        widget.applyAttribute(ON_DOWN, new JSONObject().put("n", 1).toString());
        widget.apply();

        // With no handler set the touch-down action has nowhere to go; the touch must not throw.
        long now = SystemClock.uptimeMillis();
        widget.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void hideActionHidesTheWidgetAndItsTargetFoundFromTheRoot() throws Exception {
        BaseFrameWidget root = frame();
        BaseFrameWidget button = frame();
        BaseFrameWidget banner = frame();
        button.setParent(root);
        banner.setParent(root);
        root.addChild(button);
        root.addChild(banner);
        banner.setWidgetTag("banner");
        button.applyAttribute(RUN_AT_ONCE, new JSONObject().put(TYPE, HIDE).put(TARGET, "banner").toString());
        button.setActionHandler(handler);
        button.apply();

        assertSame(banner, root.findWidgetById("banner"));
        assertEquals(View.GONE, button.getView().getVisibility());
        assertEquals(View.GONE, banner.getView().getVisibility());
        assertEquals(View.VISIBLE, root.getView().getVisibility());
    }
}
