/*
 * Fades a view in by running a decoded float property from 0 to 1 over the configured duration,
 * after storing the config id on the view under its own tag key.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class FadeInAnimator extends BaseAnimation {

    public FadeInAnimator(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // This key differs from the one DirectionalFadeAnimator uses, so the two effects record
        // their ids separately.
        view.setTag(2097610709, config.getId());

        String propertyName = decrypt_string.decrypt(new int[]{29472, 77, 65, 82, 81, 85, 69, 69, 118, 65, 76, 85, 69});
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, propertyName, 0f, 1f)
                .setDuration((int) (config.getDuration() * 1000));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configure(animator));

        return list;
    }
}
