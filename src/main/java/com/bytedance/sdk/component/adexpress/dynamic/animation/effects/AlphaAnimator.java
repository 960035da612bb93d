/*
 * Builds a one-animator fade for a view from the configured start and end values, which are on a
 * 0-100 scale and are divided by 100. Under one decoded fill mode with a non-positive distance,
 * the two ends are swapped. The view is set to the start value at once. The animator is then timed
 * from the configured seconds and passed through the base class configure step before it is
 * returned in a one-item list.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明度动画
 *
 */
public class AlphaAnimator  extends BaseAnimation{
    /**
     * 构造函数，创建透明度动画
     *
     * @param view 目标视图
     * @param config 动画配置
     */
    public AlphaAnimator(View view, TemplateAnimation config) {
        super(view, config);
    }

    /**
     * 创建透明度动画
     * 支持从起始透明度到结束透明度的渐变，以及交换起止值后的渐变
     *
     * @return ObjectAnimator 列表
     */
    @Override
    List<ObjectAnimator> createAnimators() {
        // 获取起始和结束透明度，并转换为0-1范围
        float startAlpha = (float) (config.getFromValue() / 100f);
        // Example: from 20 and to 80 give 0.2 and 0.8, and after a swap the run goes from 0.8 to
        // 0.2.
        float endAlpha = (float) (config.getToValue() / 100f);
        
        // 检查是否需要交换起始和结束透明度
        String mode = config.getFillMode();
        String swapMode = decrypt_string.decrypt(new int[]{28521, 27, 12, 31, 12, 27, 26, 12});
        // A null fill mode never matches, because equals is called on the decoded string, so the
        // ends stay in order.
        if (swapMode.equals(mode) && config.getDistance() <= 0) {
            // 交换起始和结束透明度
            float temp = startAlpha;
            startAlpha = endAlpha;
            endAlpha = temp;
        }

        // 设置初始透明度
        view.setAlpha(startAlpha);

        // 创建从起始值到结束值的动画
        String propertyName = decrypt_string.decrypt(new int[]{26939, 90, 87, 75, 83, 90});
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, propertyName, startAlpha, endAlpha)
                .setDuration((int)(config.getDuration() * 1000));

        List<ObjectAnimator> list = new ArrayList<>();
        list.add(configure(animator));
        return list;
}
}
