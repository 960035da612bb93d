package com.qq.e.comm.plugin.install;

import com.qq.e.comm.plugin.adinfo.AdInfo2;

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

    public ActionReport(AdInfo2 adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }
}
