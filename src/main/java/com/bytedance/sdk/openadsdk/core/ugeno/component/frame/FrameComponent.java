/*
 * Frame widget that builds a UGFrameLayout bound to itself as its view, and on progress callbacks
 * reads the JSON of the action registered under key 12 to decide which child widgets to reveal.
 * Each entry of an array in that JSON carries a time in seconds, which is turned into milliseconds
 * and capped at the duration. When the progress equals that time and the entry's value matches a
 * fixed string, the widget with the entry's id is searched from the root and shown. Apart from
 * apply, which defers to the superclass, the remaining lifecycle hooks are empty.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.adsdk.ugeno.animation.TreeNode;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.bytedance.adsdk.ugeno.widget.framebase.BaseFrameWidget;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameComponent extends BaseFrameWidget {

    public FrameComponent(Context context) {
        super(context);
    }

    /**
     * Binds this widget to the new layout before returning it; createView delegates here, so every
     * call yields a fresh layout.
     */
    public UGFrameLayout applyDefaultAction() {
        UGFrameLayout layout = new UGFrameLayout(this.context);
        layout.bindWidget(this);
        return layout;
    }

    @Override
    public void apply() {
        super.apply();
    }

    // Shows the configured child when the progress reaches an entry's time (capped at the duration).
    public void onProgress(long current, long duration) {
        TreeNode treeNode;
        JSONObject json;
        int triggerTime;
        // All three checks must pass: an action under key 12, a node for it, and JSON on that
        // node. The assignments inside the condition run only as far as the previous check
        // succeeds; otherwise progress is ignored.
        if (hasAction(12) && (treeNode = (TreeNode) actionMap.get(12)) != null && (json = treeNode.getJson()) != null) {
            String key = decrypt_string.decrypt(new int[]{1558, 98, 111, 102, 115});
            json.optString(key);
            JSONArray items = json.optJSONArray(decrypt_string.decrypt(new int[]{52125, 252, 254, 233, 244, 242, 243, 238}));
            if (items != null && items.length() > 0) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        String value = item.optString(key);
                        // The entry time is read as whole seconds and scaled to milliseconds; a
                        // missing field gives 0, so such an entry can fire only at progress 0.
                        int timeMs = item.optInt(decrypt_string.decrypt(new int[]{49038, 254, 252, 225, 233, 252, 235, 253, 253})) * 1000;
                        // Times past the end are clamped so they still fire at the final tick. For
                        // example, an entry of 5 gives 5000 ms, which with a duration of 4000
                        // becomes 4000.
                        if (timeMs > duration) {
                            triggerTime = (int) duration;
                        } else {
                            triggerTime = timeMs;
                        }
                        // Exact equality is required, so an entry fires only if a progress
                        // callback reports precisely this millisecond value.
                        if (current == triggerTime && TextUtils.equals(value, decrypt_string.decrypt(new int[]{30421, 186, 187, 134, 189, 186, 162}))) {
                            // The child is looked up by id from the widget that findRoot
                            // returns, then set to VISIBLE (0).
                            BaseWidget root = findRoot(this);
                            String childId = item.optString(decrypt_string.decrypt(new int[]{44259, 141, 140, 135, 134, 170, 135}));
                            BaseWidget child = root != null ? root.findWidgetById(childId) : null;
                            if (child != null) {
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public View createView() {
        return applyDefaultAction();
    }

    public void applyContentDescription() {
    }

    public void onPause() {
    }

    public void onDetach() {
    }

    public void applyCornerRadii() {
    }

}
