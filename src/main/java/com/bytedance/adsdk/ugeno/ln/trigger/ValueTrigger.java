/*
 * Copies the action's params onto a widget as attributes and then re-applies that widget. With no
 * id param the target is the action's own widget. Otherwise it is the widget found by that id
 * under the root.
 */
package com.bytedance.adsdk.ugeno.ln.trigger;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.event.ActionConfig;
import com.bytedance.adsdk.ugeno.view.BaseWidget;
import com.common.decrypt_string;


/**
 * 值属性事件
 */
public class ValueTrigger extends ActionBase {


    public ValueTrigger(BaseWidget context, String triggerId, ActionConfig.ActionItem config) {
        super(context, triggerId, config);
    }

    @Override
    public void trigger() {
        if (attributes == null || attributes.size() <= 0) {
            return;
        }
        final String id = attributes.get(decrypt_string.decrypt(new int[]{14368, 73, 68}));
        // A missing or empty id means the action's own widget is the target.
        if (TextUtils.isEmpty(id)) {
            applyValues(context);
            return;
        }

        final BaseWidget parentRenderer = context.findRoot(context);
        if (parentRenderer == null) {
            return;
        }
        // The id is looked up from the root, so any widget in the same tree can be reached. If no
        // widget matches, the lookup returns null and applyValues does nothing.
        BaseWidget targetEventContext = parentRenderer.findWidgetById(id);
        applyValues(targetEventContext);
    }

    private void applyValues(BaseWidget targetEventContext) {
        if (targetEventContext == null) {
            return;
        }
        for (String k : attributes.keySet()) {
            // Empty keys are skipped, and so is the id key itself, which only chooses the target.
            if (!TextUtils.isEmpty(k) && !TextUtils.equals(k, decrypt_string.decrypt(new int[]{59986, 59, 54}))) {
                targetEventContext.applyAttribute(k, attributes.get(k));
            }
        }
        // Called once after every attribute is set, so the widget is re-applied with all the
        // changes together.
        targetEventContext.apply();
    }

}
