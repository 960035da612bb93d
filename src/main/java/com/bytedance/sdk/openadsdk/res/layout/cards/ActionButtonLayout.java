/*
 * Builds one full-width, 48 dp tall button with a solid colored background and 16 sp text, and
 * returns a new view on each createView call.
 */
package com.bytedance.sdk.openadsdk.res.layout.cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.res.layout.LayoutFactory;
import com.common.decrypt_string;

public class ActionButtonLayout implements LayoutFactory {
    @Override
    public View createView(Context context) {
        Button button = new Button(context);
        button.setId(2114387734);
        button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 48.0f)));
        // A GradientDrawable with only a color set draws a plain filled rectangle;
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a color,
        // so createView fails with no fallback.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{54001,210,195,176,200,193,181,198})));
        button.setBackground(shape);
        button.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{59350,162,162,137,178,185,161,184,186,185,183,178})));
        button.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{41555,112,53,53,53,53,53,53})));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        return button;
    }
}
