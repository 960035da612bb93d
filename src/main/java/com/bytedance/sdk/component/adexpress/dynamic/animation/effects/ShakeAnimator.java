/*
 * Shakes a view by animating a decoded float property through five keyframes over the configured
 * duration.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimator extends BaseAnimation {
    
    public ShakeAnimator(View view, TemplateAnimation config) {
        super(view, config);
    }

    @Override
    List<ObjectAnimator> createAnimators() {
        // 计算摇晃的目标位置
        float[] values = new float[] {
                0, config.getDistance(), 
                0, config.getDistance(), 
                0
        };
        
        // 创建摇晃动画
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, decrypt_string.decrypt(new int[]{48859, 169, 180, 175, 186, 175, 178, 180, 181}), values)
                .setDuration((int)(config.getDuration() * 1000));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configure(animator));
        return list;
    }
}
