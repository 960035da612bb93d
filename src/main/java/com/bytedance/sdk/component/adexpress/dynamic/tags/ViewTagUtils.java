/*
 * Static helpers that read values stored on template nodes or views. getTemplateType maps a node's
 * font family and action to a small integer code. The other three read fixed tag keys on a View:
 * one holds an Integer flag, and two hold a Pair of a style code and a threshold that
 * isSwipeThresholdReached checks a touch movement against. Each view helper returns false on a
 * null view, a missing tag or a caught exception.
 */
package com.bytedance.sdk.component.adexpress.dynamic.tags;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.template.NodeAttributes;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * 标签识别和比较工具类
 */
public class ViewTagUtils {

    /**
     * 获取模板类型
     * @param static_value 节点属性
     * @return 模板类型，未匹配时为 0
     */
    public static int getTemplateType(NodeAttributes static_value) {
        if (static_value==null) {
            return 0;
        }
        String action = static_value.getAction();
        String style = static_value.getFontFamily();
        // Both values must be non-empty, and the font family must equal the decoded style; the
        // action then maps to 2, 3 or 1, tested in that order, and anything else gives 0.
        if (!TextUtils.isEmpty(style) && !TextUtils.isEmpty(action)) {
            String expectedStyle = decrypt_string.decrypt(new int[]{40800, 3, 18, 5, 1, 20, 9, 22, 5});
            if (style.equals(expectedStyle)) {
                String actionForType2 = decrypt_string.decrypt(new int[]{3002, 201, 210, 219, 209, 223});
                if (action.equals(actionForType2)) {
                    return 2;
                } else {
                    String actionForType3 = decrypt_string.decrypt(new int[]{61974, 98, 97, 127, 101, 98});
                    if (action.equals(actionForType3)) {
                        return 3;
                    } else {
                        String actionForType1 = decrypt_string.decrypt(new int[]{28780, 31, 0, 5, 8, 9});
                        if (action.equals(actionForType1)) {
                            return 1;
                        }
                    }
                }

            }
        }

        return 0;
    }

    /**
     * 标签flag识别
     */
    public static boolean isFlagSet(View view) {
        if (view == null) return false;
        try
        {
            Object flagObj = view.getTag(2097610708);
            // Only an Integer equal to 1 counts; a tag of another type fails the cast and lands in
            // the catch, giving false.
            if (flagObj == null) return false;
            else return ((Integer) flagObj) == 1;
        }catch (Exception ignore) {

        }
        return false;
    }

    /**
     * 检查视图的Pair标签：首项为空或等于指定值，且阈值不大于0
     * @param view 要检查的视图
     * @return 满足上述条件时返回true，否则返回false
     */
    public static boolean hasValidPairTag(View view) {
        if(view == null) return false;
        try {
            // A non-Pair tag fails this cast, while a Pair whose parts have other types, or a null
            // threshold, fails when used; each lands in the catch, which logs and returns false.
            Pair<String, Long> pairTag = (Pair<String, Long>) view.getTag(2097610707);
            if (pairTag == null) return false;
            String style = decrypt_string.decrypt(new int[]{32569, 9});
            boolean firstMatches = TextUtils.isEmpty(pairTag.first) || TextUtils.equals(style, pairTag.first);
            // True only for a zero or negative threshold, which is the case
            // isSwipeThresholdReached rejects up front.
            boolean noThreshold = pairTag.second <= 0;
            return firstMatches && noThreshold;
        } catch (Exception e) {
            LogUtils.log(decrypt_string.decrypt(new int[]{527, 75, 118, 97, 110, 98, 102, 108, 70, 97, 123, 106, 125, 110, 108, 123, 71, 106, 99, 127, 106, 125}), e.getMessage());
        }
        return false;
    }

    /**
     * 检查滑动是否达到阈值
     * @param view 要检查的视图
     * @param startX 起始X坐标
     * @param startY 起始Y坐标
     * @param endX 结束X坐标
     * @param endY 结束Y坐标
     * @return 如果滑动达到阈值则返回true，否则返回false
     */
    public static boolean isSwipeThresholdReached(View view, float startX, float startY, float endX, float endY) {
        if(view == null) return false;
        try {
            Pair<String, Long> pairTag = (Pair<String, Long>) view.getTag(2097610707);
            // A usable tag needs a non-empty style code and a positive threshold, measured in the
            // same units as the coordinates.
            if (pairTag == null || TextUtils.isEmpty(pairTag.first) || pairTag.second <= 0) return false;

            String style_any = decrypt_string.decrypt(new int[]{58718, 110});
            if (pairTag.first.equals(style_any)) {
                // Any direction counts: from (0,0) to (30,40) the straight-line distance is 50,
                // which passes a threshold of 50.
                float distance = (float) Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));
                return distance >= pairTag.second;
            }
            String style_down = decrypt_string.decrypt(new int[]{7770, 107});
            if (pairTag.first.equals(style_down)) {
                // Screen y grows downward, so an endY larger than startY gives a negative
                // difference; a start of 100 and an end of 180 give -80, which passes a threshold
                // of 60.
                float distance = startY - endY;
                return distance < 0 && Math.abs(distance) >= pairTag.second;
            }
            String style_left = decrypt_string.decrypt(new int[]{62366, 172});
            if (pairTag.first.equals(style_left)) {
                // A positive difference means the end point is left of the start.
                float distance = startX - endX;
                return distance > 0 && Math.abs(distance) >= pairTag.second;
            }
            String style_right = decrypt_string.decrypt(new int[]{15428, 119});
            if (pairTag.first.equals(style_right)) {
                float distance = startX - endX;
                return distance < 0 && Math.abs(distance) >= pairTag.second;
            }

            String style_up = decrypt_string.decrypt(new int[]{32219, 239});
            if (pairTag.first.equals(style_up)) {
                float distance = startY - endY;
                return distance > 0 && Math.abs(distance) >= pairTag.second;
            }
        } catch (Exception e) {
            return false;
        }
        // A style code that matches none of the five decoded values gives false.
        return false;
    }
}
