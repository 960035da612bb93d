/*
 * Decides whether a click on an ad view is blocked, using a view tag, a list of protected view ids
 * from viewRules, the ad's type or click mode, and viewRules.isBlockingEnabled. intercept lets the
 * click through only when isBlocked is false for the inherited view. isPointInChild walks the view
 * tree depth-first and tests a screen point against the first protected descendant it meets.
 */
package com.bytedance.sdk.openadsdk.core.interception;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

public class ClickInterceptor extends AdViewBase {

    public ClickInterceptor() {
    }

    public ClickInterceptor(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    @Override
    public boolean intercept(Map<String, Object> params) {
        return !isBlocked(view);
    }

    public boolean isBlocked(View target) {
        // A null view or a null model always blocks.
        if (target != null && adModel != null) {
            // A tag set on the view takes precedence over the id based rules
            String tagStr = String.valueOf(target.getTag(2097610717));
            // The null check is separate because String.valueOf(null) gives the text "null", which
            // is not empty.
            if (target.getTag(2097610717) != null && !TextUtils.isEmpty(tagStr)) {
                if (decrypt_string.decrypt(new int[]{63354, 25, 22, 19, 25, 17}).equals(tagStr)) {
                    return viewRules.isBlockingEnabled();
                }


                // Any non-empty tag other than the matched one blocks unconditionally.
                return true;
            } else {
                Context ctx = context != null ? context : AdSdkContext.getContext();
                if (isProtectedView(target, ctx)) {
                    // A protected view passes only when the ad type is 1 and blocking is disabled.
                    // The rule for other views below is the same, but uses the click mode instead.
                    return adModel.getAdType() == 1 && !viewRules.isBlockingEnabled() ? false : true;
                } else {
                    return adModel.getClickMode() == 1 && !viewRules.isBlockingEnabled() ? false : true;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Returns false when viewRules supplies a null list. An empty list is first filled with a
     * default set of ids, and that same list is then searched.
     */
    public boolean isProtectedView(View view, Context context) {
        int viewId = view.getId();
        List<Integer> blockedIds = viewRules.getBlockedIds();
        if (blockedIds != null && blockedIds.size() == 0) {
            blockedIds.add(2114387835);
            blockedIds.add(2114387869);
            blockedIds.add(2114387636);
            blockedIds.add(2114387469);
            blockedIds.add(2114387471);
            blockedIds.add(2114387962);
            blockedIds.add(2114387731);
            blockedIds.add(2114387628);
        }

        return blockedIds != null && blockedIds.contains(viewId);
    }

    /**
     * Stops at the first protected descendant in depth-first order, and that view's bounds alone
     * decide the answer. For example, for a child at (100, 200) that is 50 wide and 40 high, the
     * point (150, 240) returns true, and (151, 240) returns false without checking any later
     * siblings.
     */
    public boolean isPointInChild(View parent, Point point) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                Context ctx = context != null ? context : AdSdkContext.getContext();
                if (isProtectedView(child, ctx)) {
                    int[] location = new int[2];
                    child.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    int right = left + child.getWidth();
                    int bottom = top + child.getHeight();
                    // The comparisons are inclusive, so points on the right and bottom edges count
                    // as inside.
                    if (point.x < left || point.x > right || point.y < top || point.y > bottom) {
                        return false;
                    }

                    return true;
                }

                if (isPointInChild(child, point)) {
                    return true;
                }
            }
        }

        return false;
    }
}
