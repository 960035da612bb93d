/*
 * Extends the container widget for frame layouts so that, after the base class has handled an
 * attribute, a fixed set of five extra keys is also passed on to applyKeyValue.
 */
package com.bytedance.adsdk.ugeno.widget.framebase;

import android.content.Context;

import com.bytedance.adsdk.ugeno.view.ContainerWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.common.decrypt_string;

public abstract class BaseFrameWidget extends ContainerWidget<UGFrameLayout> {

    public BaseFrameWidget(Context context) {
        super(context);
    }

    @Override
    public void apply() {
        super.apply();
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        // Matching uses exact, case-sensitive equals, so only these five keys reach applyKeyValue,
        // and the base class always sees every key before it.
        if (key.equals(decrypt_string.decrypt(new int[]{2624, 47, 46, 22, 41, 36, 37, 47, 16, 50, 47, 39, 50, 37, 51, 51}))
                || key.equals(decrypt_string.decrypt(new int[]{12716, 195, 194, 250, 197, 200, 201, 195, 234, 197, 194, 197, 223, 196}))
                || key.equals(decrypt_string.decrypt(new int[]{47561, 166, 167, 159, 160, 173, 172, 166, 153, 165, 168, 176}))
                || key.equals(decrypt_string.decrypt(new int[]{63470, 129, 128, 184, 135, 138, 139, 129, 188, 139, 157, 155, 131, 139}))
                || key.equals(decrypt_string.decrypt(new int[]{11299, 76, 77, 117, 74, 71, 70, 76, 115, 66, 86, 80, 70}))) {
            applyKeyValue(key, value);
        }
    }

}
