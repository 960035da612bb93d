package com.bytedance.sdk.openadsdk.core.settings2;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.material.cache.MaterialCacheItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click's touch record: the down point and time, the latest (move or release) point and the
 * release time, the device, tool and source of the touch, and the views and ad kind the click hit.
 * The renderers fill it from their MotionEvents; the click reports read it.
 */
public class TouchInfo2 {
    private int downX;
    private int downY;
    private float downRawX;
    private float downRawY;
    private long downTime;
    /** The latest point of the touch: the move point while it lasts, the release point after. */
    private float rawX;
    private float rawY;
    private long upTime;
    private int toolType;
    private int deviceId;
    private int source;
    private boolean down;
    private boolean fromBottomBar;
    private View adClickView;
    private View adCreativeClickView;
    private int adType;
    private int adSource;
    private int templateRenderEngine;
    private SparseArray<MaterialCacheItem> touchPoints;
    private String motionData;
    private String clickExtra;
    private String tagId;
    private int pageType;

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public void setDownRawX(float downRawX) {
        this.downRawX = downRawX;
    }

    public void setDownRawY(float downRawY) {
        this.downRawY = downRawY;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    /** The release point is the touch's latest point. */
    public void setUpRawX(float upRawX) {
        this.rawX = upRawX;
    }

    public void setUpRawY(float upRawY) {
        this.rawY = upRawY;
    }

    public void setRawX(float rawX) {
        this.rawX = rawX;
    }

    public void setRawY(float rawY) {
        this.rawY = rawY;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void setFromBottomBar(boolean fromBottomBar) {
        this.fromBottomBar = fromBottomBar;
    }

    public void setAdClickView(View adClickView) {
        this.adClickView = adClickView;
    }

    public void setAdCreativeClickView(View adCreativeClickView) {
        this.adCreativeClickView = adCreativeClickView;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setTemplateRenderEngine(int templateRenderEngine) {
        this.templateRenderEngine = templateRenderEngine;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return (int) rawX;
    }

    public int getUpY() {
        return (int) rawY;
    }

    public long getDownTime() {
        return downTime;
    }

    public long getUpTime() {
        return upTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getToolType() {
        return toolType;
    }

    public int getSource() {
        return source;
    }

    /** The event tag a tracker gave the click; null while none did (the show step then reports its own). */
    public String getTagId() {
        return tagId;
    }

    /** The type of the page the click was on; 0 while none is known. */
    public int getPageType() {
        return pageType;
    }

    /** The kind of ad the click hit, as text (setAdType); null while none is set. */
    public String getType() {
        return adType == 0 ? null : String.valueOf(adType);
    }

    /** Whether the click was the user's own (play type 1 in the click report): a touch went down before it. */
    public boolean isManual() {
        return down;
    }

    /** The ad view that took the click. */
    public View getAdContainer() {
        return adClickView;
    }

    /** The root of the view hierarchy the clicked ad view is in; null without one. */
    public View getRootView() {
        return adClickView == null ? null : adClickView.getRootView();
    }

    /** The touch points a tracker handed to the click report; null while none did. */
    public SparseArray<MaterialCacheItem> getTouchPoints() {
        return touchPoints;
    }

    /** The motion sensor's data at the click; null while none was recorded. */
    public String getMotionData() {
        return motionData;
    }

    /** The click's extra values as text; null while none were given. */
    public String getClickExtra() {
        return clickExtra;
    }

    /**
     * The click's points as the report sends them: the down point, then the latest point once the
     * touch moved or ended. Empty when no touch went down (a click without a touch, e.g. from the
     * bottom bar).
     */
    public JSONArray getTouchRecords() {
        JSONArray records = new JSONArray();
        if (!down) {
            return records;
        }
        try {
            records.put(point(downRawX, downRawY, downTime));
            if (upTime > 0 || rawX != 0 || rawY != 0) {
                records.put(point(rawX, rawY, upTime));
            }
        } catch (JSONException ignored) {
            // Finite coordinates always fit.
        }
        return records;
    }

    private static JSONObject point(float x, float y, long time) throws JSONException {
        JSONObject point = new JSONObject();
        point.put("x", x);
        point.put("y", y);
        point.put("t", time);
        return point;
    }
}
