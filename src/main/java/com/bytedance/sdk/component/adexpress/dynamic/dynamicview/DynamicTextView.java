package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.template.ViewNode;

/**
 * A text widget: shows the node's text at its font size.
 */
public class DynamicTextView extends DynamicBaseWidget {
    protected final TextView textView;

    public DynamicTextView(Context context, DynamicRootView rootView, ViewNode viewNode) {
        super(context, rootView, viewNode);
        textView = new TextView(context);
        textView.setText(attributes.getText());
        if (attributes.getFontSize() > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, attributes.getFontSize());
        }
        textView.setGravity(Gravity.CENTER_VERTICAL | attributes.getGravityFlags());
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
