/*
 * Computes the usable screen size in dp, and the paddings that fit content of a given aspect ratio
 * inside it. getDisplaySizes reads the real screen sides, orders them by orientation and subtracts
 * status bar height when system UI is considered. getPaddings builds on that result: it takes a
 * base margin from the shorter side and centres the content along the other axis.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.openadsdk.core.util.RomInfo;
import com.bytedance.sdk.openadsdk.core.util.ViewUtils;
import com.common.decrypt_string;

public final class LayoutSizes {

    /**
     * 获取显示尺寸
     *
     * @param context     上下文
     * @param aspectRatio 宽高比
     * @param orientation 屏幕方向
     * @return 显示尺寸数组 [宽, 高] (dp)
     */
    public static float[] getDisplaySizes(Context context, float aspectRatio, int orientation) {
        float[] result = new float[2];

        // 获取真实屏幕逻辑尺寸
        float left = ViewUtils.pxToDp(context, DisplayUtils.getRealScreenHeight(context));
        float top = ViewUtils.pxToDp(context, ViewUtils.getRealScreenWidth(context));

        // 横屏时left取长边、top取短边，竖屏时相反
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float tmp = left;
            left = Math.max(left, top);
            top = Math.min(tmp, top);
        } else {
            float tmp = left;
            left = Math.min(left, top);
            top = Math.max(tmp, top);
        }

        int statusBarHeight = ViewUtils.pxToDp(context, ViewUtils.getStatusBarHeight(context));

        // The status bar is subtracted when ViewUtils.shouldRecheck() is true or aspectRatio is
        // anything other than 100.
        boolean shouldConsiderSystemUI = ViewUtils.shouldRecheck() || aspectRatio != 100;

        if (shouldConsiderSystemUI) {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                // 竖屏模式，减去一个状态栏高度
                top -= statusBarHeight;
            } else {
                // 横屏模式，减去状态栏高度，特定机型减去两倍
                String model = RomInfo.getRomName();
                // For one ROM name, landscape subtracts twice the status bar height from the
                // width.
                if (decrypt_string.decrypt(new int[]{52966, 181, 171, 203, 167, 212, 214, 209, 160}).equals(model)) {
                    statusBarHeight = statusBarHeight * 2;
                }
                left -= statusBarHeight;
            }
        }

        // Example: a 400x800dp portrait screen with a 24dp status bar and aspectRatio not 100
        // yields [400, 776].
        result[0] = left;
        result[1] = top;

        return result;
    }

    /**
     * 获取内边距
     *
     * @param context     上下文
     * @param aspectRatio 宽高比
     * @param ratio       边距比例
     * @param orientation 屏幕方向
     * @return 边距数组 [left, top, right, bottom] (dp)
     */
    public static int[] getPaddings(Context context, float aspectRatio, float ratio, int orientation) {
        // 获取显示尺寸
        float[] displaySizes = getDisplaySizes(context, aspectRatio, orientation);
        float left = displaySizes[0];
        float top = displaySizes[1];

        int topPadding, bottomPadding, leftPadding, rightPadding;

        // 计算基础边距
        int basePadding = (int) (Math.min(left, top) * ratio);

        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 竖屏模式
            leftPadding = basePadding;
            rightPadding = basePadding;

            // 按宽高比计算上下边距，不小于0
            float availableWidth = left - leftPadding - rightPadding;
            // Worked example: width 400, height 776, ratio 0.05 gives base 20 and available width
            // 360; aspectRatio 0.5625 gives content height 640, so (776 - 640) / 2 = 68 and the
            // result is [20, 68, 20, 68].
            float calculatedTopPadding = ((top - availableWidth / aspectRatio) / 2);
            // If the content is taller than the screen, the vertical padding is clamped to 0.
            calculatedTopPadding = Math.max(calculatedTopPadding, 0);

            topPadding = (int) calculatedTopPadding;
            bottomPadding = (int) calculatedTopPadding;
        } else {
            // 横屏模式
            topPadding = basePadding;
            bottomPadding = basePadding;

            // 按宽高比计算左右边距，不小于0
            float availableHeight = top - topPadding - bottomPadding;
            // Mirror of the portrait case: the available height times aspectRatio gives the
            // content width, and the leftover width is split in half, clamped at 0.
            float calculatedLeftPadding = ((left - availableHeight * aspectRatio) / 2);
            calculatedLeftPadding = Math.max(calculatedLeftPadding, 0);

            leftPadding = (int) calculatedLeftPadding;
            rightPadding = (int) calculatedLeftPadding;
        }

        // 设置边距数组
        int[] paddings = new int[4];
        paddings[0] = leftPadding;   // left
        paddings[1] = topPadding;    // top
        paddings[2] = rightPadding;  // right
        paddings[3] = bottomPadding; // bottom

        return paddings;
    }
}
