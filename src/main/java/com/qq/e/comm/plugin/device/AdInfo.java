package com.qq.e.comm.plugin.device;

/**
 * The interaction report of an ad view: each field a text value that the tracking decorators fill
 * (null while unset). AdInfoHelper merges two reports and writes one out as JSON.
 */
public class AdInfo {
    public String accelerometer;
    public String action;
    public String adFlag;
    public String adStyle;
    public String bidPrice;
    public String cacheHit;
    public String checkCode;
    public String checkLevel;
    public String checkMarker;
    public String checkMode;
    public String checkName;
    public String checkPairValue;
    public String checkState;
    public String checkStatus;
    public String checkVersion;
    public String clickElapsed;
    public String clickUrl;
    public String deviceCheckData;
    public String deviceCheckIndex;
    public String downCheckData;
    public String downCheckIndex;
    public String downCheckX;
    public String downCheckY;
    public String downX;
    public String downY;
    public String elapsedTime;
    public String endMarker;
    public String extraData;
    public String extraFlag;
    public String hasFallbackUrls;
    public String inScreen;
    public String layoutType;
    public String modeFlag;
    public String occlusionInfo;
    public String order;
    public String orientationX;
    public String orientationY;
    public String packageName;
    public String pressure;
    public String price;
    public String priceType;
    public String productDesc;
    public String retryCount;
    public String sceneType;
    public String sensorInterval;
    public String sensorX;
    public String sensorY;
    public String sensorZ;
    public String sequence;
    public String sinceTouchDown;
    public String sinceTouchUp;
    public String slotIndex;
    public String startMarker;
    public String timeout;
    public String touchDuration;
    public String touchSize;
    public String trackArray;
    public String upCheckData;
    public String upCheckIndex;
    public String upCheckX;
    public String upCheckY;
    public String upX;
    public String upY;
    public String viewAlpha;
    public String viewHeight;
    public String viewScreenX;
    public String viewScreenY;
    public String viewVisible;
    public String viewWidth;
    public String visibleHeight;
    public String visibleWidth;
}
