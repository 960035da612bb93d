package com.qq.e.comm.plugin.install;

import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.device.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One user action on an ad, as the ad's views post it to its callbacks and reports: what was
 * done, where, and what the sensors and the video were doing then.
 */
public class ActionReport {
    private final AdInfo2 adInfo;
    public int actionType;
    public int subType;
    public int sourceType;
    public int viewId;
    public int componentId;
    public int areaIndex;
    public int itemIndex;
    public int index;
    public int eventMode;
    public boolean forceReport;
    public boolean videoPlaying;
    public float[] sensorValues;
    public int[] axisValues;
    public long sensorTime;
    public long elapsedTime;
    public JSONObject params;
    public JSONArray componentLocations;
    /** The action's destination: address, source, action, mode, extra and state, and the extra and
     * mode it falls back to when the state takes no direct path. */
    public String url;
    public int source;
    public int action;
    public int mode;
    public int extra;
    public int state;
    public int fallbackExtra;
    public int fallbackMode;
    /** The exposure context of a full-screen ad's launch. */
    public int scene;
    public String tag;
    public int count;
    public boolean direct;
    public int kind;
    public int order;
    public String desc;
    public int clickType;
    public String clickData;
    /** The click came after a delay. */
    public boolean delayed;
    /** A gesture's value; a pair of them (x, y) for action type 5. */
    public int actionValue;
    public int actionValueX;
    public int actionValueY;
    public int eventCode;
    public int resultCode;
    public JSONObject extraInfo;
    public JSONObject extraData;
    public int extraFlag;
    /** The ad view's exposure state when the action came. */
    public AdInfo exposureInfo;
    private JSONObject touchInfo;

    public ActionReport(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    /** The touch data of the click, as the view recorded it; null when none. */
    public JSONObject getTouchInfo() {
        return touchInfo;
    }

    public void setTouchInfo(JSONObject touchInfo) {
        this.touchInfo = touchInfo;
    }
}
