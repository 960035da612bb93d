/*
 * Text widget whose apply keeps the base TextWidget behaviour and then puts a fixed default string
 * on the view whenever displayText is null or empty.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.f;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class FallbackTextWidget extends TextWidget {
    public FallbackTextWidget(Context context) {
        super(context);
    }

    @Override
    public void apply() {
        // super.apply() runs first, so the default written below replaces whatever text the base
        // apply left on the view.
        super.apply();
        // Falls back to a fixed text when none was set.
        if (TextUtils.isEmpty(this.displayText)) {
            this.view.setText(decrypt_string.decrypt(new int[]{65398, 94853, 94385}));
        }
    }
}
