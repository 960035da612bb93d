package com.bytedance.sdk.openadsdk.core.interception;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.settings2.TouchInfo2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A step of an ad view's click chain: the ad, its context, the view clicked and the ad view's
 * rules; intercept runs the step with the chain's shared values.
 */
public abstract class AdViewBase {
    protected AdModel adModel;
    protected Context context;
    protected View view;
    /** The touch that led to the click; null while the chain handed in none. */
    protected TouchInfo2 syncing;
    protected final ViewRules viewRules = new ViewRules();

    public abstract boolean intercept(Map<String, Object> params);

    /** Binds the view clicked and its touch, before the chain runs the step. */
    public void bindView(View view, TouchInfo2 touchInfo) {
        this.view = view;
        this.syncing = touchInfo;
    }

    /** Which views of the ad take clicks: blocking is off and the id list empty until a step fills it. */
    public static class ViewRules {
        private boolean blockingEnabled;
        private final List<Integer> blockedIds = new ArrayList<>();

        public boolean isBlockingEnabled() {
            return blockingEnabled;
        }

        public List<Integer> getBlockedIds() {
            return blockedIds;
        }
    }
}
