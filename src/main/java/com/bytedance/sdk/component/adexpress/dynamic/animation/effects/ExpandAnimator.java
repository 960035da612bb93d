/*
 * Reveals a view by fading it in while growing one dimension from 0. createAnimators may swap an
 * ImageView for its DynamicBaseWidget parent and records the layout height and width into fields.
 * It returns an opacity animator plus an int animator that drives a HeightUpdater through a
 * decoded property name chosen from the configured direction. HeightUpdater reads those fields and
 * the outer config, and a listener on the fade restores the recorded height when it ends.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.template.TemplateAnimation;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 高度展开动画
 *
 */
public class ExpandAnimator extends BaseAnimation{
    private HeightUpdater heightUpdater;
    private float originalHeight;
    private float originalWidth;

    /**
     * 构造函数，创建高度展开动画
     *
     * @param view 目标视图
     * @param config 动画配置
     */
    public ExpandAnimator(View view, TemplateAnimation config) {
        super(view, config);
    }

    /**
     * 创建高度展开动画
     * 通过修改视图的高度或平移来实现展开效果
     *
     * @return ObjectAnimator 列表（包含渐显动画和尺寸动画）
     */
    @Override
    List<ObjectAnimator> createAnimators() {
        // 处理ImageView的特殊情况，如果父视图是DynamicBaseWidget，则使用父视图
        if (view instanceof ImageView && (view.getParent() instanceof DynamicBaseWidget)) {
            // The effect then applies to the widget container instead of the bare image, so the
            // layout params read below are the container's.
            view = (View) view.getParent();
        }
        // 初始状态设置为完全透明
        view.setAlpha(0f);

        // 创建从 0 到 1 的属性动画
        String fadePropertyName = decrypt_string.decrypt(new int[]{33002, 139, 134, 154, 130, 139});
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, fadePropertyName, 0f, 1f)
                .setDuration((int) (config.getDuration() * 1000));

        // 创建高度更新器
        heightUpdater = new HeightUpdater(view);
        // getLayoutParams must be non-null here, so the view needs layout params before the
        // animation is built.
        int height = view.getLayoutParams().height;
        originalHeight = height;
        originalWidth = view.getLayoutParams().width;
        String defaultPropertyName = decrypt_string.decrypt(new int[]{552, 64, 77, 65, 79, 64, 92});
        String alternatePropertyName = decrypt_string.decrypt(new int[]{48407, 96, 126, 115, 99, 127});
        // 默认以布局高度为目标值
        String propertyName = defaultPropertyName;
        int targetDimension = height;

        // 以下两种方向改为以布局宽度为目标值
        String widthDirection = decrypt_string.decrypt(new int[]{6498, 14, 7, 4, 22});
        String configDirection1 = config.getDirection();
        // A null direction matches neither decoded value and keeps the height target.
        if (widthDirection.equals(configDirection1)) {
            propertyName = alternatePropertyName;
            targetDimension = (int) originalWidth;
        } else {
            String otherWidthDirection = decrypt_string.decrypt(new int[]{14607, 125, 102, 104, 103, 123});
            String configDirection2 = config.getDirection();
            if (otherWidthDirection.equals(configDirection2)) {
                propertyName = alternatePropertyName;
                targetDimension = (int) originalWidth;
            }
        }

        // 创建尺寸动画：从0到目标值
        ObjectAnimator sizeAnimator = ObjectAnimator.ofInt(heightUpdater, propertyName, 0, targetDimension)
                .setDuration((int) (config.getDuration() * 1000));

        // 收集所有动画并进行配置
        final List<ObjectAnimator> list = new ArrayList<>();
        list.add(configure(alphaAnimator));
        list.add(configure(sizeAnimator));

        // 添加动画监听器，动画结束后按原始高度更新视图
        list.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 动画结束时，按原始高度更新视图
                heightUpdater.applyHeight(height);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animator, boolean isReverse) {
            }
        });

        return list;
    }

    /**
     * 高度更新器
     * 用于动态更新视图的高度或平移位置，实现展开动画效果
     */
    private class HeightUpdater {
        private View targetView;

        /**
         * 构造函数
         *
         * @param targetView 目标视图
         */
        public HeightUpdater(View targetView) {
            this.targetView = targetView;
        }

        /**
         * 应用高度变化
         * 根据配置的方向，平移视图或修改其布局高度
         *
         * @param height 新的高度值
         */
        public void applyHeight(int height) {
            String translateDirection = decrypt_string.decrypt(new int[]{60725, 65, 90, 69});
            String configDirection = config.getDirection();
            // For one decoded direction the size change is done with translation. With
            // originalHeight 200 and height 50, the children move by -150 and the view by +150.
            // These cancel, so the content stays in place on screen while the view itself shifts
            // down. At height 200 both offsets return to 0.
            if (translateDirection.equals(configDirection)) {
                if (view instanceof ViewGroup) {
                    // ViewGroup：子视图按高度差平移
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        ((ViewGroup) view).getChildAt(i).setTranslationY(height - originalHeight);
                    }
                }
                // 视图本身按高度差反向平移
                view.setTranslationY(originalHeight - height);
            } else {
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                params.height = height;
                targetView.setLayoutParams(params);
                targetView.requestLayout();
            }
        }
    }
}
