package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.openadsdk.core.material.cache.MaterialCacheItem;

import org.json.JSONObject;

/**
 * One interaction's click info, as a template view builds it for the click steps: the touch's
 * down and up points and times, the widget and the action it targets (the target names the ad's
 * material, so it is the material key that the deep-link step looks up), and the click's extras.
 */
public class InteractionClickInfo extends ClickInfo {
    /** The key of the ad's material that the click targets; null when it names none. */
    public final String materialKey;
    private final int clickDownX;
    private final int clickDownY;
    private final int clickUpX;
    private final int clickUpY;
    private final String widgetType;
    private final long clickTime;
    private final int deviceId;
    private final int actionIndex;
    private final int[] viewPosition;
    private final SparseArray<MaterialCacheItem> touchPoints;
    private final JSONObject extra;

    private InteractionClickInfo(Builder builder) {
        materialKey = builder.actionTarget;
        clickDownX = builder.clickDownX;
        clickDownY = builder.clickDownY;
        clickUpX = builder.clickUpX;
        clickUpY = builder.clickUpY;
        widgetType = builder.widgetType;
        clickTime = builder.clickTime;
        deviceId = builder.deviceId;
        actionIndex = builder.actionIndex;
        viewPosition = builder.viewPosition;
        touchPoints = builder.touchPoints;
        extra = builder.extra;
    }

    public static class Builder {
        private int clickDownX;
        private int clickDownY;
        private int clickUpX;
        private int clickUpY;
        private String widgetType;
        private long clickTime;
        private int deviceId;
        private String actionTarget;
        private int actionIndex = -1;
        private int[] viewPosition;
        private SparseArray<MaterialCacheItem> touchPoints;
        private JSONObject extra;

        public Builder setClickDownX(int x) {
            clickDownX = x;
            return this;
        }

        public Builder setClickDownY(int y) {
            clickDownY = y;
            return this;
        }

        public Builder setClickUpX(int x) {
            clickUpX = x;
            return this;
        }

        public Builder setClickUpY(int y) {
            clickUpY = y;
            return this;
        }

        /** The same points, as the views that report a touch name them. */
        public Builder setDownX(int x) {
            return setClickDownX(x);
        }

        public Builder setDownY(int y) {
            return setClickDownY(y);
        }

        public Builder setUpX(int x) {
            return setClickUpX(x);
        }

        public Builder setUpY(int y) {
            return setClickUpY(y);
        }

        public Builder setWidgetType(String widgetType) {
            this.widgetType = widgetType;
            return this;
        }

        public Builder setClickTime(long clickTime) {
            this.clickTime = clickTime;
            return this;
        }

        public Builder setDownTime(long downTime) {
            return setClickTime(downTime);
        }

        public Builder setDeviceId(int deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setActionTarget(String actionTarget) {
            this.actionTarget = actionTarget;
            return this;
        }

        public Builder setActionIndex(int actionIndex) {
            this.actionIndex = actionIndex;
            return this;
        }

        public Builder setViewPosition(int[] viewPosition) {
            this.viewPosition = viewPosition;
            return this;
        }

        public Builder setTouchPoints(SparseArray<MaterialCacheItem> touchPoints) {
            this.touchPoints = touchPoints;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public InteractionClickInfo build() {
            return new InteractionClickInfo(this);
        }
    }
}
